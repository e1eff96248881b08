package cn.obmelix.cranemachine.base.fragment;

/**
 * A page of a ViewPager that loads lazily: onVisible/onInvisible follow the pager's visible hint,
 * and the host calls first(true) on the page that opens selected.
 */
public abstract class BaseVpFragment extends BaseFragment {
    /**
     * Whether the pager shows this page now.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public abstract void first(boolean first);
}
