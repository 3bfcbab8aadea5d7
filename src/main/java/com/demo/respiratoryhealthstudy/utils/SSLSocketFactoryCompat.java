/*
 * SSLSocketFactory that delegates socket creation, then limits each new SSLSocket to TLSv1.2 and
 * TLSv1.3 where the socket supports them. It is built either from trust managers through a new TLS
 * SSLContext, or around an existing factory. Every createSocket overload passes its result through
 * enableTls12, which also sets the enabled cipher suites to the delegate's defaults.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.log.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Compat for TLS
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
  // 启用的TLS协议版本
  private final static String[] TLS_V12_ONLY = {"TLSv1.2", "TLSv1.3"};

  private final SSLSocketFactory delegate;

  public SSLSocketFactoryCompat(X509TrustManager[] trustManager) throws KeyManagementException, NoSuchAlgorithmException {
    SSLContext sc = SSLContext.getInstance("TLS");
    // Server certificates are checked by the given trust managers, and a new SecureRandom seeds
    // the context.
    sc.init(null, trustManager, new SecureRandom());
    delegate = sc.getSocketFactory();
  }

  public SSLSocketFactoryCompat(SSLSocketFactory delegate) {
    if (delegate == null) {
      throw new NullPointerException();
    }
    this.delegate = delegate;
  }
  @Override
  public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  /**
   * Sockets that are not SSLSockets pass through unchanged. Protocols are filtered in list order,
   * so a socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends with only TLSv1.2 enabled. If neither
   * entry is supported, the socket keeps its own default protocols.
   */
  private Socket enableTls12(Socket socket) {
    LogUtils.e("SSLSocketFactoryCompat","enableTls12");
    if (socket instanceof SSLSocket) {
      SSLSocket socketSSL = (SSLSocket) socket;
      List<String> supportedProtocols = Arrays.asList(socketSSL.getSupportedProtocols());
      List<String> protocolList = new ArrayList<>();
      for (String protocol : TLS_V12_ONLY) {
        if (supportedProtocols.contains(protocol)) {
          protocolList.add(protocol);
        }
      }
      if (!protocolList.isEmpty()) {
        socketSSL.setEnabledProtocols(protocolList.toArray(new String[protocolList.size()]));
      }
      // Cipher 变更
      List<String> cipherList = new ArrayList<>();
      // Cipher suites come from the delegate's defaults rather than the socket's own list, and
      // they replace whatever the socket had enabled.
      for (String cipher : delegate.getDefaultCipherSuites()) {
        cipherList.add(cipher);
      }
      socketSSL.setEnabledCipherSuites(cipherList.toArray(new String[cipherList.size()]));
    }
    return socket;
  }

  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    // This layered form wraps an already connected socket; autoClose decides whether closing the
    // SSL socket also closes s.
    return enableTls12(delegate.createSocket(s, host, port, autoClose));
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return enableTls12(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    return enableTls12(delegate.createSocket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return enableTls12(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
  }
}
