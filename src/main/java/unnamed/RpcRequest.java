/*
 * Supplies the URL, parameters and HTTP method name that sendReport sends.
 */
package unnamed;

import com.rendalia.lockscreen.model.MessageProtocal;

public interface RpcRequest {
    public MessageProtocal buildMessage();

    public String getMethod();
}
