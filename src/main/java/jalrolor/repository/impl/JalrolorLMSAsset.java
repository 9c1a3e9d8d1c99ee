package jalrolor.repository.impl;

/**
 * @class JalrolorLMSAsset
 *
 *         class to represent a registered LMS repository as it is stored in Assets: the url of
 *         its REST service and the user and password to log in with.
 *
 */
public class JalrolorLMSAsset extends TextAsset {
    public static final String location = "lmsRepository";
    private String url;
    private String user;
    private String password;

    public JalrolorLMSAsset(String uniqueId) {
        super(uniqueId);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
