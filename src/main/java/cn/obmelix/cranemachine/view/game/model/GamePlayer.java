/*
 * Identifies the player at the controls, built either from room info for a game already running or
 * from a start-control message. Callers read the public fields directly.
 */
package cn.obmelix.cranemachine.view.game.model;

import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;

/**
 * 当前操控者：用户id、本局id、昵称和头像
 */
public class GamePlayer {
    public String id;
    public String gameId;
    public String name;
    public String avatar;

    public GamePlayer(String id, String gameId, String name, String avatar) {
        this.id = id;
        this.gameId = gameId;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * 房间信息里的操控者，没有人在操控时为null
     */
    public static GamePlayer from(RoomInfoBean.Info info, RoomInfoBean.Info.NowGame game) {
        if (game == null) {
            return null;
        }
        RoomInfoBean.Info.NowUser user = info.now_user;
        // The nickname and avatar come from now_user when it is present; otherwise they fall back
        // to the name and img on the game record itself.
        return new GamePlayer(game.user_id, game.id, user != null ? user.user_nicename : game.name,
                user != null ? user.avatar : game.img);
    }

    /**
     * 开始操控消息里的操控者
     */
    public static GamePlayer from(TextMsg msg) {
        // The message's control_user_id fills gameId, and user_id fills id.
        return new GamePlayer(msg.user_id, msg.control_user_id, msg.name, msg.avatar);
    }

    @Override
    public String toString() {
        return "GamePlayer{id='" + id + "', gameId='" + gameId + "', name='" + name + "'}";
    }
}
