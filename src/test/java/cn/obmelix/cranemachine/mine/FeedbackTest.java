/*
 * Walks the feedback screens: the paged question list, asking a new question, and a question
 * thread with a follow-up. Robolectric does not pass a finished activity's result back to the
 * screen that started it, so each test hands the result over with receiveResult, and the list or
 * thread reloads with one more row.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.Screens;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.MimeProblemActivity;
import cn.obmelix.cranemachine.view.mine.activity.MineProbleDetilsActivity;
import cn.obmelix.cranemachine.view.mine.activity.MineProblemContinueActivity;
import cn.obmelix.cranemachine.view.mine.activity.SuggestionFeedbackActivity;

import com.google.gson.JsonArray;

import org.junit.Test;

/** The feedback list (paged), a new question, a thread and its follow-up. */
public class FeedbackTest extends MineTestBase {

    /**
     * Read afresh on each call, so added questions count straight away.
     */
    private JsonArray questions() {
        return me().getAsJsonArray("questions");
    }

    @Test
    public void aNewQuestionIsAskedAndTheListPages() throws Exception {
        MimeProblemActivity list = launch(MimeProblemActivity.class);
        View root = list.getWindow().getDecorView();
        list(root, R.id.rv_searchnext, 1);
        click(list, R.id.iv_add);
        SuggestionFeedbackActivity ask = follow(list, SuggestionFeedbackActivity.class);
        ((EditText) ask.findViewById(R.id.et_content)).setText("优惠券在哪里领取？");
        click(ask, R.id.tv_cotinu);
        waitFor(ask::isFinishing);
        // The new question joins the one already seeded, giving 2.
        assertEquals(2, questions().size());
        assertEquals(Utils.MIMEPROBLEMACTIVITYADDCODE, shadowOf(ask).getResultCode());
        // The list reloads on this result code, which takes it from 1 row to 2.
        shadowOf(list).receiveResult(new Intent(list, SuggestionFeedbackActivity.class), Utils.MIMEPROBLEMACTIVITYADDCODE, null);
        list(root, R.id.rv_searchnext, 2);

        // Padding to 17 questions gives a first page of 15 and a second page of 2.
        while (questions().size() < 17) {
            questions().add(questions().get(0).deepCopy());
        }
        View refresh = list.findViewById(R.id.refreshLayout);
        // Dragging the refresh layout down by half its height reloads the first page of 15.
        Screens.drag(refresh, refresh.getHeight() / 2);
        RecyclerView rows = list(root, R.id.rv_searchnext, 15);
        // The upward drag sits inside the poll so it is repeated until the load-more has brought
        // the item count to 17.
        waitFor(() -> {
            Screens.drag(rows, -rows.getHeight() / 2);
            return rows.getAdapter().getItemCount() == 17;
        });
    }

    @Test
    public void aThreadGetsAFollowUp() throws Exception {
        MimeProblemActivity list = launch(MimeProblemActivity.class);
        click(list(list.getWindow().getDecorView(), R.id.rv_searchnext, 1).getChildAt(0));
        MineProbleDetilsActivity thread = follow(list, MineProbleDetilsActivity.class);
        View root = thread.getWindow().getDecorView();
        list(root, R.id.rv_searchnext, 2);
        // The first row of the thread is the user's own question, labelled "我".
        assertEquals("我", text(((android.support.v7.widget.RecyclerView) root.findViewById(R.id.rv_searchnext)).getChildAt(0), R.id.tv_username));
        click(thread, R.id.tv_next_problem);
        MineProblemContinueActivity more = follow(thread, MineProblemContinueActivity.class);
        ((EditText) more.findViewById(R.id.et_content)).setText("今天能发货吗？");
        click(more, R.id.tv_cotinu);
        waitFor(more::isFinishing);
        assertEquals(Utils.MINEPROBLEMCONTINUEACTIVITYCODE, shadowOf(more).getResultCode());
        // The thread reloads on this result code and grows from 2 rows to 3.
        shadowOf(thread).receiveResult(new Intent(thread, MineProblemContinueActivity.class), Utils.MINEPROBLEMCONTINUEACTIVITYCODE, null);
        list(root, R.id.rv_searchnext, 3);
    }
}
