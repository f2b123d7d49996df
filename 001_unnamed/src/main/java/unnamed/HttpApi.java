/*
 * Declares two generic POST calls for the REST client. Each call takes the full request URL and
 * its headers as arguments.
 */
package unnamed;

import com.huawei.hms.framework.network.restclient.Submit;
import com.huawei.hms.framework.network.restclient.annotate.Body;
import com.huawei.hms.framework.network.restclient.annotate.FieldMap;
import com.huawei.hms.framework.network.restclient.annotate.FormUrlEncoded;
import com.huawei.hms.framework.network.restclient.annotate.HeaderMap;
import com.huawei.hms.framework.network.restclient.annotate.POST;
import com.huawei.hms.framework.network.restclient.annotate.Url;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

import java.util.Map;

public interface HttpApi {
  /**
   * Sends the fieldMap entries as a form-encoded request body.
   */
  @FormUrlEncoded
  @POST
  Submit<ResponseBody> postForm(@Url String url, @HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fieldMap);

  /**
   * Sends the body string as the raw request body.
   */
  @POST
  Submit<ResponseBody> postBody(@Url String url, @HeaderMap Map<String, String> headerMap, @Body String body);
}
