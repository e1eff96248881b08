/*
 * Drives the address list and address editor through Robolectric against the user record returned
 * by me(), whose JSON the screens change in place. The first test adds an address through the
 * region wheels, makes it the default and deletes the seeded one, checking the stored fields after
 * each step. The second edits the seeded default and then picks it from the list opened in
 * "update" mode, reading the result the list hands back.
 */
package cn.obmelix.cranemachine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.AddNewAddressActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The address book (list, add with the region wheels, edit, default, delete, pick). */
public class AddressBookTest extends MineTestBase {

    /**
     * The array is fetched again on every call, so a test sees addresses that were added or
     * removed since the last read.
     */
    private JsonArray addresses() {
        return me().getAsJsonArray("addresses");
    }

    @Test
    public void addSetDefaultAndDelete() throws Exception {
        ActivityController<AddressListActivity> screen = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = screen.get();
        list(list.getWindow().getDecorView(), R.id.rv, 1);
        click(list, R.id.btn_add_address);
        // The list is paused while the editor runs and resumed after it finishes, so its rows are
        // loaded again and show the new address.
        screen.pause();
        AddNewAddressActivity add = follow(list, AddNewAddressActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((EditText) add.findViewById(R.id.phoen)).setText("13900000002");
        click(add, R.id.address_ly);
        Dialog regions = ShadowDialog.getLatestDialog();
        // The region dialog reports the chosen province, city and area back into address1 as one
        // space-separated string.
        click(regions.findViewById(R.id.wheel_city)); // the default province, its second city
        click(regions.findViewById(R.id.btn_sure));
        assertEquals("广东省 深圳市 福田区", text(add, R.id.address1));
        ((EditText) add.findViewById(R.id.address)).setText("深南大道1001号");
        click(add, R.id.btn_sure);
        // The save happens in the background, so the count is checked only once the editor has
        // finished.
        waitFor(add::isFinishing);
        assertEquals(2, addresses().size());
        screen.resume();
        // The new address is the second entry, after the single seeded one.
        JsonObject added = addresses().get(1).getAsJsonObject();
        assertEquals("19", added.get("province_id").getAsString());
        assertEquals("1902", added.get("city_id").getAsString());
        assertEquals("190201", added.get("area_id").getAsString());
        assertEquals("22.5431", added.get("latitude").getAsString()); // Shenzhen's centre (no device place is set)
        assertEquals("114.0579", added.get("longitude").getAsString());

        // The rows are looked up afresh after the resume because the list now holds two entries.
        RecyclerView rows = list(list.getWindow().getDecorView(), R.id.rv, 2);
        click(rows.getChildAt(1).findViewById(R.id.ll_mrdz));
        // added is the same JsonObject the server changes, so polling it sees the new default
        // without fetching again.
        waitFor(() -> added.get("is_default").getAsString().equals("1"));
        // Row 0 is the seeded address, so after the confirmed delete only the new one, with
        // true_name "李四", is left.
        click(rows.getChildAt(0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> addresses().size() == 1);
        assertEquals("李四", addresses().get(0).getAsJsonObject().get("true_name").getAsString());
    }

    @Test
    public void theDefaultAddressIsEditedAndCheckoutPicksIt() throws Exception {
        JsonObject seeded = addresses().get(0).getAsJsonObject();
        // The "update" type makes a row tap hand the address back to the caller instead of only
        // showing it.
        Intent update = new Intent().putExtra("type", "update");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, update).setup().get();
        RecyclerView rows = list(list.getWindow().getDecorView(), R.id.rv, 1);
        click(rows.getChildAt(0).findViewById(R.id.tv_modify));
        AddNewAddressActivity edit = follow(list, AddNewAddressActivity.class);
        Switch isDefault = edit.findViewById(R.id.switch1);
        // The seeded address is the default, so the editor opens with the switch both checked and
        // selected.
        assertTrue(isDefault.isChecked() && isDefault.isSelected());
        ((EditText) edit.findViewById(R.id.address)).setText("中山路200号");
        click(edit, R.id.btn_sure);
        waitFor(edit::isFinishing);
        // seeded is the live record, so the saved edit shows up in it directly, and the default
        // flag survives the edit.
        assertEquals("中山路200号", seeded.get("address").getAsString());
        assertEquals("1", seeded.get("is_default").getAsString());
        assertEquals(Utils.ADDNEWRESSLISTACTIVITYCODE, shadowOf(edit).getResultCode());

        // getDatas reloads the list by hand, because the editor's result is not passed back to it
        // here.
        list.getDatas();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.budding_ly));
        assertEquals(Utils.ADDRESSLISTACTIVITYCODE, shadowOf(list).getResultCode());
        // The picked address comes back Serializable under the key "AdressListBean", inside a
        // bundle stored under "bundle".
        AdressListBean.BodyBean picked = (AdressListBean.BodyBean) shadowOf(list).getResultIntent()
                .getBundleExtra("bundle").getSerializable("AdressListBean");
        assertEquals("中山路200号", picked.getAddress());
        assertTrue(list.isFinishing());
    }
}
