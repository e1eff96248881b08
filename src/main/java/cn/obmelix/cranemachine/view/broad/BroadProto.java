/*
 * Wraps the backend's booth endpoints as asynchronous POSTs through MyOkHttpClient, with results
 * delivered to the caller's HttpCallBack. Each request except a voice message is a JSON object
 * whose "head" comes from Utils.healder() and whose "body" carries the booth id plus fields
 * specific to the endpoint. A voice message is sent as a multipart form instead, with the token
 * and user id as head[...] fields and the audio file attached. One instance is created lazily by a
 * holder class and reached through get().
 */
package cn.obmelix.cranemachine.view.broad;

import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.MessegeUsBean;
import cn.obmelix.cranemachine.modl.bean.StartGameBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.game.model.Cmd;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadProto {
    /**
     * A private constructor keeps the instance created in InstanceHolder as the only one.
     */
    private BroadProto() { }

    public static BroadProto get() {
        return BroadProto.InstanceHolder.sProtocol;
    }
    /**
     * Type 0 posts JSON text with an empty file_name. Any other type is treated as voice and needs
     * a file; with a null file nothing is sent and the callback is never invoked.
     */
    public void sendMessgeformus(int type,String booth_id, String message, String time, File file, final MyOkHttpClient.HttpCallBack<BaseBean> httpCallBack){
        //文本信息
        if(type==0){
            JSONObject httpParams = new JSONObject();
            try {
                httpParams.put("head", Utils.healder());
                JSONObject body = new JSONObject();
                body.put("booth_id",booth_id);
                body.put("file_name","");
                body.put("message",message);
                httpParams.put("body",body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = httpParams.toString();
            MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Boothmessage/send", content, BaseBean.class, httpCallBack);
        }else{//语音文本信息
            if(file!=null){

                MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The audio file is attached as the request body part; BroadBusiness passes
                // booth_id here with its "booth_" prefix already removed.
                final RequestBody fileBody = RequestBody.create(MediaType.parse("*"), file);
                String filename = file.getName();
                // The bracketed form field names carry the same head/body split that the JSON
                // requests use.
                requestBody.addFormDataPart("head[token]", UserHelper.get().getToken())
                        .addFormDataPart("head[uid]", UserHelper.get().getId())
                        .addFormDataPart("body[file_name]", "file")
                        .addFormDataPart("body[message]","消息不能为空")
                        .addFormDataPart("body[booth_id]", booth_id)
                        .addFormDataPart("body[taktime]", time)
                        .addFormDataPart("file", filename, fileBody)
                ;
                MultipartBody build = requestBody.build();
                MyOkHttpClient.getInstance().asyncPost("https://api.booth-service.example/app/Boothmessage/send", build, ImgBean.class, httpCallBack);

            }
        }

    }

    /**
     * 获取消息
     */
    public void getMessgeformus(String booth_id, final MyOkHttpClient.HttpCallBack<MessegeUsBean> httpCallBack){
        // Requests the stored messages for one booth; the callback gets the response parsed as
        // MessegeUsBean.
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id",booth_id);
            httpParams.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Boothmessage/index", content, MessegeUsBean.class, httpCallBack);
    }
    //更新候场
//    booth_id  机器的ID
    public void booth_Waitedit(String booth_id,String type,final MyOkHttpClient.HttpCallBack<BaseBean> httpCallBack){
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id",booth_id);
            body.put("type",type);
            httpParams.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Booth/waitEdit", content, BaseBean.class, httpCallBack);
    }
    /**
     * Requests control of the booth; the reply is parsed as StartGameBean.
     */
    public void room_start_contro(String boothid, final MyOkHttpClient.HttpCallBack<StartGameBean> httpCallBack){
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id",boothid);
            httpParams.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Booth/startControlDevice", content, StartGameBean.class, httpCallBack);
    }
    //大写字母转小写
    private char charToLowerCase(char _char){
        // Shifts ASCII capitals only: 'A' is 65, plus 32 gives 97, which is 'a'. Every other
        // character, including non-ASCII letters, is returned unchanged.
        if(_char>='A' && _char<='Z'){
            return (char) (_char+32);
        }else{
            return _char;
        }
    }

    /**
     * Lowercases each character through charToLowerCase, so "LEFT" becomes "left".
     */
    private String convertString(String _string,Boolean beginUp){
        char[] _chars = _string.toCharArray();
        StringBuffer sbf = new StringBuffer();

        for(int i=0;i<_chars.length;i++){
            sbf.append(charToLowerCase(_chars[i]));
        }
        return sbf.toString();
    }
    public void booth_cmd_operation(String booth_id, Cmd cmd,final MyOkHttpClient.HttpCallBack<BaseBean> httpCallBack){
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id",booth_id);
            String cmd1 = cmd.getCmd();
            // The command is lowercased before it is sent, so a command "UP" goes out as "up".
            body.put("cmd",convertString(cmd1,false));
            httpParams.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Booth/ControlDevice", content, BaseBean.class, httpCallBack);
    }

    //结算
    public void booth_endcothoral(String booth_id, final MyOkHttpClient.HttpCallBack<BaseBean> httpCallBack){
        // The body carries only booth_id; the reply is parsed as BaseBean.
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id",booth_id);
            httpParams.put("body",body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = httpParams.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.booth-service.example/app/Booth/endControlDevice", content, BaseBean.class, httpCallBack);
    }




    /**
     * The JVM initializes this nested class on the first call to get(), so sProtocol is created
     * once, and only then.
     */
    private static class InstanceHolder {
        private static final BroadProto sProtocol = new BroadProto();
    }
}
