/*
 * Holds a code, a msg and a list of DataBean rooms. Each DataBean exposes its fields through
 * HomeItem and can cross Android component boundaries as a Parcelable. Reads go through the
 * HomeItem getters, and setStatus is the only HomeItem call that changes state. Parceling writes
 * all nine fields, and the Parcel constructor reached through CREATOR reads them back in the same
 * order.
 */
package cn.obmelix.cranemachine.modl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obmelix.cranemachine.modl.intfc.HomeItem;

import java.util.List;

public class IndexListBean {

    public int code;
    public String msg;

    public List<DataBean> data;

    /**
     * The HomeItem getters map onto differently named fields: getCover returns gifticon, getName
     * returns room_name, getPrice returns spendcoin and getQueue returns wait_nums.
     */
    public static class DataBean implements HomeItem, Parcelable{

        public String room_name;
        public String room_id;
        public int status;
        /**
         * wawa_type_id and giftname have no HomeItem getter, but they still travel through the
         * Parcel with the other fields.
         */
        public String wawa_type_id;
        public String giftname;
        public int spendcoin;
        public String gifticon;
        public String label;
        public int wait_nums;

	    @Override
	    public int getStatus() {
		    return status;
	    }

		@Override
		public String getCover() {
			return gifticon;
		}

		@Override
		public String getTag() {
			return label;
		}

		@Override
		public String getName() {
			return room_name;
		}

		@Override
		public int getPrice() {
			return spendcoin;
		}

		@Override
		public int getQueue() {
			return wait_nums;
		}

		@Override
		public String getRoomId() {
			return room_id;
		}

	    @Override
	    public void setStatus(int status) {
		    this.status = status ;
	    }

	    @Override
	    public int describeContents() {
		    return 0;
	    }

	    // Write order must match the order read in DataBean(Parcel).
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
		    dest.writeString(this.room_name);
		    dest.writeString(this.room_id);
		    dest.writeInt(this.status);
		    dest.writeString(this.wawa_type_id);
		    dest.writeString(this.giftname);
		    dest.writeInt(this.spendcoin);
		    dest.writeString(this.gifticon);
		    dest.writeString(this.label);
		    dest.writeInt(this.wait_nums);
	    }

	    public DataBean() {
	    }

	    protected DataBean(Parcel in) {
		    this.room_name = in.readString();
		    this.room_id = in.readString();
		    this.status = in.readInt();
		    this.wawa_type_id = in.readString();
		    this.giftname = in.readString();
		    this.spendcoin = in.readInt();
		    this.gifticon = in.readString();
		    this.label = in.readString();
		    this.wait_nums = in.readInt();
	    }

	    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
		    @Override
		    public DataBean createFromParcel(Parcel source) {
			    return new DataBean(source);
		    }

		    @Override
		    public DataBean[] newArray(int size) {
			    return new DataBean[size];
		    }
	    };
    }
}
