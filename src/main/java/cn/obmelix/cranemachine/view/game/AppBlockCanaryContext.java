/*
 * BlockCanary counts main-thread stalls over 200 milliseconds as blocks.
 */
package cn.obmelix.cranemachine.view.game;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {
    @Override
    public int getConfigBlockThreshold() {
        return 200;
    }
}
