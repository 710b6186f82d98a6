/*
 * Posts a given string map to a report URL, which is the fixed default unless the two-argument
 * constructor supplies one. buildMessage wraps both in a new MessageProtocal on every call.
 */
package unnamed;

import com.rendalia.lockscreen.model.MessageProtocal;

import java.util.Map;

public class ReportRequest implements RpcRequest {
    String url = "http://api.service.example/report/index";
    Map<String, String> params;

    public ReportRequest(String url, Map<String, String> info) {
        this.url = url;
        this.params = info;
    }

    public ReportRequest(Map<String, String> info) {
        this.params = info;
    }

    @Override
    public MessageProtocal buildMessage() {
        MessageProtocal msg = new MessageProtocal();
        msg.setParam(this.params);
        msg.setUrl(this.url);
        return msg;
    }

    @Override
    public String getMethod() {
        return "post";
    }
}
