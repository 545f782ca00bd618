/*
 * Lists the server endpoints the client can use: HTTP addresses as plain strings and TCPAddress
 * entries for TCP connections.
 */
package cn.lorlevo.elephant.ai.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DomainData {

    /***
     * 域名列表
     */
    private List<String> httpAddresses;

    /***
     * TCP连接列表
     */
    private List<TCPAddress> tcpAddresses;

    /**
     * Both lists start empty, so a response missing either key still leaves callers an empty list
     * to iterate.
     */
    public DomainData() {
        httpAddresses = new ArrayList<>();
        tcpAddresses = new ArrayList<>();
    }

    public List<String> getHttpAddresses() {
        return httpAddresses;
    }

    public List<TCPAddress> getTcpAddresses() {
        return tcpAddresses;
    }

    public void setHttpAddresses(List<String> httpAddresses) {
        this.httpAddresses = httpAddresses;
    }

    public void setTcpAddresses(List<TCPAddress> tcpAddresses) {
        this.tcpAddresses = tcpAddresses;
    }
}
