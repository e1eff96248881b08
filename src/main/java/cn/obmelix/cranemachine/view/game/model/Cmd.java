/*
 * Lists the eleven control commands a player can send, each exposing its constant name through
 * getCmd.
 */
package cn.obmelix.cranemachine.view.game.model;

/**
 * 操控指令：方向、升降、下抓，以及三组方向各自的停止指令
 */
public enum Cmd {
    UP, DOWN, LEFT, RIGHT, ROTATE, GRAB, UPPER, LOWER, ONESTOP, TWOSTOP, THREESTOP;

    /**
     * 指令名，发送前转为小写
     */
    public String getCmd() {
        return name();
    }
}
