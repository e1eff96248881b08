package cn.obmelix.cranemachine.base.http;

public class WrapHttpProtocol {
}
