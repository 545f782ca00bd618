package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

@Keep
public class TCPAddress {

    private String domainName;

    private int port;

    public TCPAddress() {
    }

    public String getDomainName() {
        return domainName;
    }

    public int getPort() {
        return port;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
