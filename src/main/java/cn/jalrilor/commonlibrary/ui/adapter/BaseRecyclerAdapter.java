/*
 * Generic RecyclerView adapter over a list held in mData. onCreateViewHolder builds each holder
 * through createCommonHolder and wires the row's click and long click once to the listeners stored
 * here. It then lets a subclass add listeners on child views. Filling rows is left to the
 * subclass's onBindViewHolder, using CommonHolder's cached view lookups. setNewData, appendData
 * and addData change mData and redraw every row with notifyDataSetChanged.
 */
package cn.jalrilor.commonlibrary.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mData: a subclass names the item layout per view type and fills each row
 * through CommonHolder. Row clicks and long clicks go to the listeners set here.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {

    /**
     * Protected so subclasses can read rows while binding. setNewData swaps in a new list, so a
     * list taken from getData before that call no longer feeds the adapter.
     */
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public abstract int getItemLayoutId(int viewType);

    @Override
    public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final CommonHolder holder = createCommonHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Listeners are attached once per holder, not on each bind, so the position is
                    // read at click time. getAdapterPosition stays correct after items move, and
                    // gives NO_POSITION (-1) if the row is being removed.
                    mOnItemClickListener.onItemClick(parent, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, which leaves the long press unhandled.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(parent, holder, holder.getAdapterPosition());
            }
        });
        setChildViewListener(holder, viewType);
        return holder;
    }

    /**
     * Called once for each new row holder: the place to set listeners on the row's child views.
     */
    public void setChildViewListener(CommonHolder holder, int viewType) {
    }

    /**
     * Inflates getItemLayoutId(viewType); override to build some rows another way (e.g. a header).
     */
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root get its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new CommonHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // There is no range check, so a bad position such as NO_POSITION throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    public List<T> getData() {
        // Returns the live list, not a copy; changes made through it need a notify call before
        // they show.
        return mData;
    }

    /**
     * Replaces the rows with a copy of data (null empties the list).
     */
    public void setNewData(List<? extends T> data) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    public void appendData(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, CommonHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewGroup parent, CommonHolder holder, int position);
    }

    /**
     * Finds each child view once and keeps it for the rebinds of this row.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // Each view is found once and cached by id. An id missing from the row caches null and
            // is looked up again on every call. The cast is unchecked, so asking for the wrong
            // type fails with ClassCastException at the caller.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public TextView getText(@IdRes int id) {
            return getView(id);
        }

        public ImageView getImage(@IdRes int id) {
            return getView(id);
        }

        public void setText(@IdRes int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
        }

        public Resources getResource() {
            return itemView.getResources();
        }
    }
}
