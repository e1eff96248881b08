/*
 * Lazily created singleton: the holder class is loaded, and the instance built, on the first get()
 * call.
 */
package cn.jalrilor.commonlibrary.http.protocol;

public class SampleProto {

    private static class InstanceHolder {
        private static final SampleProto sProtocol = new SampleProto();
    }

    private SampleProto() {

    }

    public static SampleProto get() {
        return InstanceHolder.sProtocol;
    }

}
