package cn.obmelix.cranemachine.view.game;

/**
 * Lazy singleton; the only instance is built on the first get().
 */
public class GameProto {

    private GameProto() {


    }

    public static GameProto get() {
        return InstanceHolder.sProtocol;
    }

    /**
     * JVM class initialisation makes creation thread-safe without locks.
     */
    private static class InstanceHolder {
        private static final GameProto sProtocol = new GameProto();
    }
}
