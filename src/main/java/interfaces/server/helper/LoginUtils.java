/*
 * Wraps the login resource of the remote service. Each method builds a URL from a host, the fixed
 * resource name and a path from Utils, then passes it to HttpUtil or to Utils.addObject. Writes go
 * through Utils.addObject, range reads go to the read host, and the other reads go to the cache
 * host. main adds a sample login, then looks it up again by the token found in the add reply.
 */
package interfaces.server.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.server.Utils;
import interfaces.server.models.Login;

import java.io.IOException;
import java.util.List;

public class LoginUtils {


    /**
     * This name sits between the host and the formatted path, so a single read for uid 42 ends in
     * /login/single/42.
     */
    private static String path = "login";

    public Login add(Login obj) throws IOException {
        return Utils.addObject(obj, path, Login.class);
    }

    public Login getLast(String uid) throws IOException {
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format) + "/" + path + Utils.BuildSinglePath(uid);
        return HttpUtil._getSingle(url, Login.class);
    }

    public List<Login> getBatch(String ids) throws IOException {
        // ids must already be comma-separated.
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format) + "/" + path + Utils.BuildBatchPath(ids);
        // The batch reply is parsed with the same list reader that getRange uses.
        return HttpUtil._getRange(url, Login.class);
    }

    public List<Login> getRange(int Uid, long start, long end) throws IOException {
        // Unlike the other reads, this goes to the read host.
        String url = ApiUtils.BuildReadHost(Utils.Option_Host_Format) + "/" + path + Utils.BuildRangePath(Uid, start, end);
        return HttpUtil._getRange(url, Login.class);
    }

    /**
     * Returns the integer that HttpUtil reads from the reply to /login/code/token/uid.
     */
    public int code(String token, Object uid) throws IOException {
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format) + "/" + path + Utils.BuildCodePath(token, uid);
        return HttpUtil._getInteger(url);
    }

    public Login match(String token) throws IOException {
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format) + "/" + path + Utils.BuildMatchPath(token);
        return HttpUtil._getSingle(url, Login.class);
    }

    public static void main(String[] args) {
        Login login = new Login();
        login.setUId(1000);
        login.setUserName("demo_user");
        login.setUnitGroupId(1);
        login.setIPAddress("203.0.113.10");
        login.setUserType(1);
        login.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.133 Safari/537.36");

        try {
            // add returns null when the cache answers with status 400 or above.
            Login _login = new LoginUtils().add(login);
            System.out.println(new Gson().toJson(_login));
            // When add has returned null, this call throws NullPointerException, and the
            // IOException handler below does not catch it.
            String token = _login.getTokenPass();
            Login _tokenLogin = new LoginUtils().match(token);
            // Prints true when match returned null.
            System.out.println(_tokenLogin == null);
            System.out.println(new Gson().toJson(_tokenLogin));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
