/*
 * A plain holder of thirteen String settings: a base address, a channel directory, several further
 * addresses, action and scheme strings, and client package, app and crash-log names. Each field
 * has one getter and one setter that store the value with no checks, so any field not set reads as
 * null.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class VersionDataBean {
    /**
     * Values are stored exactly as given; no trimming, trailing-slash handling or address check
     * happens in this class.
     */
    private String baseUrl;
    private String channelDir;
    private String loginIconUrl;
    private String sdkLogoUrl;
    private String defaultAvatarUrl;
    /**
     * actionPrefix and actionOauthLogin are separate fields; nothing here joins the prefix to any
     * other value.
     */
    private String actionPrefix;
    private String clientPackageName;
    private String clientAppName;
    private String sdkCrashLogName;
    private String privacyPolicyUrl;
    private String serviceAgreementUrl;
    private String actionOauthLogin;
    private String schemePayType;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getChannelDir() {
        return channelDir;
    }

    public void setChannelDir(String channelDir) {
        this.channelDir = channelDir;
    }

    public String getLoginIconUrl() {
        return loginIconUrl;
    }

    public void setLoginIconUrl(String loginIconUrl) {
        this.loginIconUrl = loginIconUrl;
    }

    public String getSdkLogoUrl() {
        return sdkLogoUrl;
    }

    public void setSdkLogoUrl(String sdkLogoUrl) {
        this.sdkLogoUrl = sdkLogoUrl;
    }

    public String getDefaultAvatarUrl() {
        return defaultAvatarUrl;
    }

    public void setDefaultAvatarUrl(String defaultAvatarUrl) {
        this.defaultAvatarUrl = defaultAvatarUrl;
    }

    public String getActionPrefix() {
        return actionPrefix;
    }

    public void setActionPrefix(String actionPrefix) {
        this.actionPrefix = actionPrefix;
    }

    public String getClientPackageName() {
        return clientPackageName;
    }

    public void setClientPackageName(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }

    public String getSdkCrashLogName() {
        return sdkCrashLogName;
    }

    public void setSdkCrashLogName(String sdkCrashLogName) {
        this.sdkCrashLogName = sdkCrashLogName;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setServiceAgreementUrl(String serviceAgreementUrl) {
        this.serviceAgreementUrl = serviceAgreementUrl;
    }

    public String getActionOauthLogin() {
        return actionOauthLogin;
    }

    public void setActionOauthLogin(String actionOauthLogin) {
        this.actionOauthLogin = actionOauthLogin;
    }

    public String getSchemePayType() {
        return schemePayType;
    }

    public void setSchemePayType(String schemePayType) {
        this.schemePayType = schemePayType;
    }
}
