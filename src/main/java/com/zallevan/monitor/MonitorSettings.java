/*
 * Mutable holder for the monitor's configuration: heartbeat cycle, MQTT broker credentials and
 * port, token data, tenant, space, brand and resource identifiers, feature switches, and device
 * details such as model, SDK level and IP address. Setters store values as given with no checks,
 * so any string never set reads as null. StatusReporter reads the product and host URL from the
 * instance it gets through DeviceMonitor.getMonitorSettings.
 */
package com.zallevan.monitor;

public class MonitorSettings {

    /**
     * Starting value of hbCycle; getHeartbeatSendCycle returns this constant rather than the
     * instance field, so it still gives 30000 after setHbCycle changes an instance.
     */
    private static final long HEARTBEAT_SEND_CYCLE = 30000;

    private long hbCycle = HEARTBEAT_SEND_CYCLE;

    private boolean ignoreSSLError;

    //	产品，例：Virsical
    private String product;

    private String mqttUserName;

    private String mqttExtHost;

    private String mqttPassWord;

    //	1883
    private String mqttExtPort;

    /**
     * Boxed Boolean, unlike the other switches: it stays null until setConnectMetaMqtt is called,
     * and unboxing that null from getConnectMetaMqtt into a boolean throws NullPointerException.
     */
    private Boolean isConnectMetaMqtt;

    /**
     * token and tokenType are stored separately; nothing in this class combines them.
     */
    private String token;
    private String tokenType;

    private String deviceIdType;

    private String domainId;

    private String deviceType;

    /**
     * StatusReporter prepends this to screenshot and log paths that start with "/", adding no
     * separator, so hostUrl "h" with path "/a.png" gives "h/a.png", and a hostUrl ending in "/"
     * gives "h//a.png".
     */
    private String hostUrl;

    private String spaceId;

    /**
     * Independent of the tenantId argument of StatusReporter.sendDeviceInfo, which sends only its
     * argument.
     */
    private String tenantId;

    private String brandId;

    private String resourceId;

    /**
     * Plain boolean switches start as false until set.
     */
    private boolean isEnableWhiteScreenCheck;

    //是否开启VAP认证,默认为false
    private boolean isEnableVAPRegister;

    private String appVersion;
    /**
     * 型号
     */
    private String model;
    /**
     * 系统SDK版本
     */
    private String sdkInt;
    // IP地址
    private String iPAddress;
    /**
     * StatusReporter.sendDeviceInfo takes supplier as an argument and does not read this field.
     */
    private String supplier;
    private String clientSecret;
    private String label;
    private String domain;

    /**
     * Lists every instance field, with deviceIdType last rather than in declaration order; string
     * values are wrapped in single quotes, so an unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "MonitorSettings{" +
                "hbCycle=" + hbCycle +
                ", ignoreSSLError=" + ignoreSSLError +
                ", product='" + product + '\'' +
                ", mqttUserName='" + mqttUserName + '\'' +
                ", mqttExtHost='" + mqttExtHost + '\'' +
                ", mqttPassWord='" + mqttPassWord + '\'' +
                ", mqttExtPort='" + mqttExtPort + '\'' +
                ", isConnectMetaMqtt=" + isConnectMetaMqtt +
                ", token='" + token + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", domainId='" + domainId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", hostUrl='" + hostUrl + '\'' +
                ", spaceId='" + spaceId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", isEnableWhiteScreenCheck=" + isEnableWhiteScreenCheck +
                ", isEnableVAPRegister=" + isEnableVAPRegister +
                ", appVersion='" + appVersion + '\'' +
                ", model='" + model + '\'' +
                ", sdkInt='" + sdkInt + '\'' +
                ", iPAddress='" + iPAddress + '\'' +
                ", supplier='" + supplier + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", label='" + label + '\'' +
                ", domain='" + domain + '\'' +
                ", deviceIdType='" + deviceIdType + '\'' +
                '}';
    }

    /**
     * This boolean getter uses the get prefix, unlike isEnableWhiteScreenCheck and
     * isEnableVAPRegister.
     */
    public boolean getIgnoreSSLError() {
        return ignoreSSLError;
    }

    public void setIgnoreSSLError(boolean ignoreSSLError) {
        this.ignoreSSLError = ignoreSSLError;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMqttUserName() {
        return mqttUserName;
    }

    public void setMqttUserName(String mqttUserName) {
        this.mqttUserName = mqttUserName;
    }

    public String getMqttExtHost() {
        return mqttExtHost;
    }

    public void setMqttExtHost(String mqttExtHost) {
        this.mqttExtHost = mqttExtHost;
    }

    public String getMqttPassWord() {
        return mqttPassWord;
    }

    public void setMqttPassWord(String mqttPassWord) {
        this.mqttPassWord = mqttPassWord;
    }

    public String getMqttExtPort() {
        return mqttExtPort;
    }

    public void setMqttExtPort(String mqttExtPort) {
        this.mqttExtPort = mqttExtPort;
    }

    /**
     * Returns the boxed value, which is null until set.
     */
    public Boolean getConnectMetaMqtt() {
        return isConnectMetaMqtt;
    }

    public void setConnectMetaMqtt(Boolean connectMetaMqtt) {
        isConnectMetaMqtt = connectMetaMqtt;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    /**
     * Accessor names keep the field's lowercase i, as getiPAddress and setiPAddress.
     */
    public String getiPAddress() {
        return iPAddress;
    }

    public void setiPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getHbCycle() {
        return hbCycle;
    }

    /**
     * Accepts any long, zero or negative included, with no check.
     */
    public void setHbCycle(long hbCycle) {
        this.hbCycle = hbCycle;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isEnableWhiteScreenCheck() {
        return isEnableWhiteScreenCheck;
    }

    public void setEnableWhiteScreenCheck(boolean enableWhiteScreenCheck) {
        isEnableWhiteScreenCheck = enableWhiteScreenCheck;
    }

    /**
     * Static, so it ignores every instance's hbCycle and always returns HEARTBEAT_SEND_CYCLE.
     */
    public static long getHeartbeatSendCycle() {
        return HEARTBEAT_SEND_CYCLE;
    }

    public String getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public boolean isEnableVAPRegister() {
        return isEnableVAPRegister;
    }

    public void setEnableVAPRegister(boolean enableVAPRegister) {
        isEnableVAPRegister = enableVAPRegister;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
