/*
 * Implements MarqueeItem by returning public fields directly, with each getter mapped to one
 * field.
 */
package cn.obmelix.cranemachine.modl.bean;

import cn.obmelix.cranemachine.modl.intfc.MarqueeItem;

public class NewNotice implements MarqueeItem {
	public String type;
	public String to_user_id;
	public String content;
	public String avatar_thumb;
	public String avatar_thumb2;
	public String user;
	public String user2;
	public String status;
	/**
	 * ctime has no MarqueeItem getter, and neither do to_user_id, status, notice_id, status_name,
	 * desc, user_id or title; these are read by direct field access.
	 */
	public long ctime;
	public String notice_id;
	public String status_name;
	public String desc;
	public String user_id;
	public String title;
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public String getAvatar() {
		return avatar_thumb;
	}
	
	@Override
	public String getMessage() {
		return content;
	}
	
	@Override
	public String getAvatar2() {
		return avatar_thumb2;
	}
	
	@Override
	public String getUer() {
		return user;
	}
	
	@Override
	public String getUser2() {
		return user2;
	}
}
