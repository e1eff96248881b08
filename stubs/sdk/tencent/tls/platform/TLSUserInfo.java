package tencent.tls.platform;

/**
 * Stand-in of Tencent's TLS login SDK: the account an IM login is made with.
 */
public class TLSUserInfo {
    public String identifier;
}
