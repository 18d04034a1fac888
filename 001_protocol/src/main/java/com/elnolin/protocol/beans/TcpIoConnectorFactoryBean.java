/*
 * A Spring factory bean that builds a single NioSocketConnector once its properties are set and
 * returns that same instance on every request. The filter chain builder must be injected before
 * afterPropertiesSet runs, because that is where it is applied to the connector.
 */
package com.elnolin.protocol.beans;

import org.apache.mina.core.filterchain.IoFilterChainBuilder;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * TcpIoConnectorFactory TCP连接工厂类
 */
public class TcpIoConnectorFactoryBean implements FactoryBean,InitializingBean{
    private IoFilterChainBuilder filterChainBuilder;


    private NioSocketConnector connector = null;//单例的connector

    public void setFilterChainBuilder(IoFilterChainBuilder filterChainBuilder) {
        this.filterChainBuilder = filterChainBuilder;
    }

    @Override
    public Object getObject() throws Exception {
        // Returns null until afterPropertiesSet has built the connector.
        return connector;
    }

    @Override
    public Class getObjectType() {
        return NioSocketConnector.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // The I/O processor pool has one thread per core plus one, so an 8-core machine gets 9.
        connector = new NioSocketConnector(Runtime.getRuntime().availableProcessors() + 1);//默认cpu+1线程
        connector.setFilterChainBuilder(filterChainBuilder);
        // Pending connects are checked for timeout every 30000 ms, or 30 seconds.
        connector.setConnectTimeoutCheckInterval(30000L);
        SocketSessionConfig socketSessionConfig = connector.getSessionConfig();
        socketSessionConfig.setKeepAlive(true);//保持连接
        // False keeps Nagle's algorithm on, so small writes may be coalesced before they are sent.
        socketSessionConfig.setTcpNoDelay(false);
        // 2 * 1024 * 1024 = 2097152 bytes.
        socketSessionConfig.setReadBufferSize(2 * 1024 * 1024);//2M
        socketSessionConfig.setReceiveBufferSize(2 * 1024 * 1024);
        socketSessionConfig.setSendBufferSize(64 * 1024);
        // A linger of 0 makes close reset the connection and discard any unsent data.
        socketSessionConfig.setSoLinger(0);
    }
}
