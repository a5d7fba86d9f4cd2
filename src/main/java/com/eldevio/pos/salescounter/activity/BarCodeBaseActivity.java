/*
 * Runs a camera barcode scanner screen that either hands a scanned code back for stock intake or
 * turns it into a cart entry. A code arrives through onScanned or as hardware keystrokes ended by
 * Enter in dispatchKeyEvent, and both go to handleBarcode. In intake mode the code is saved with
 * LocalSave and the activity finishes; otherwise the locally cached item documents are queried
 * first by their bList array and then by their barcode field. addScannedItems picks a price unit
 * and then opens the unit picker, opens the weight dialog (which writes through updateCartItem),
 * or adds or increments an entry in the shared AppState.nestedCache, keyed by oId, then unit id,
 * then field name. Scanning is paused as each code is handled and resumed by whichever path
 * finishes: a dialog's dismiss listener, refreshCart when matchedByBarcode is set, or
 * addScannedItems itself.
 */
package com.eldevio.pos.salescounter.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.additem.ScannerFragment;
import com.google.android.gms.vision.barcode.Barcode;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.adapter.ItemAdapter;
import com.eldevio.pos.salescounter.adapter.PriceUnitAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//BarCode活动，继承同步活动类，并实现点击事件
public class BarCodeBaseActivity extends SalesSyncActivity implements View.OnClickListener, ScannerFragment.ScanListener {
    //Defining views
    Button scanButton;
    /**
     * When checked, the scanner keeps running after the scan button is released, and toggling it
     * resumes or pauses scanning directly.
     */
    Switch scanSwitch;
    /**
     * Filled from the default display in onCreate.
     */
    public DisplayMetrics displayMetrics;
    private RecyclerView cartRecycler;
    private ItemAdapter cartAdapter;
    /**
     * Holds the flash state the torch button toggles; it flips only after the icon tint and the
     * fragment call have both run without throwing.
     */
    boolean torchOn = false;
    /**
     * When zero, each repeat scan of a unit already in the cart adds one to its "q"; any other
     * value replaces "q" with this value instead.
     */
    int quantityOverride;
    /**
     * Shared between handleBarcode, which builds and shows it, and the cache query callbacks,
     * which dismiss it.
     */
    MaterialDialog loadingDialog;

    /**
     * Set by addScannedItems when a unit's own barcode equals the scanned code; refreshCart reads
     * it to decide whether to resume scanning, so it must be set before refreshCart runs.
     */
    boolean matchedByBarcode = false;
    /**
     * Collects characters from hardware key events until Enter arrives, and is reset to empty
     * after each code is handled.
     */
    private String barcodeBuffer="";

    /**
     * Created and attached in onCreate; every pause, resume, beep and flash call in this class
     * goes through it, so it must exist before any scan or dialog callback runs.
     */
    private ScannerFragment scannerFragment;

    //显示给定商品的重量输入对话框
    private void showWeightDialog(Items items) {

        // Builds a bottom sheet for entering a weight; each edit is reformatted to three decimals
        // and written straight into the cart through updateCartItem, so there is no separate
        // confirm step.
        View view = getLayoutInflater().inflate(LayoutIds.weightDialog, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        dialog.show();
        //横屏时，我们将对话框展开
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from(
                    (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {

                float density = Resources.getSystem().getDisplayMetrics().density;

                // The sheet is capped at 450 dp converted to pixels and rounded to nearest: at
                // density 2.0 this is 450 × 2.0 + 0.5 = 900.5, cast to 900 px, with full height.
                dialog.getWindow().setLayout((int) (450 * density + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);

            }
        }

        //关闭对话框后恢复扫描
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // However the sheet is dismissed, the scanner that onScanned paused is resumed
                // here.
                scannerFragment.resumeScanning();
            }
        });

        view.findViewById(ResourceIds.weightCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((EditText) view.findViewById(ResourceIds.weightInput)).addTextChangedListener(new TextWatcher() {
            // setText in onTextChanged moves the cursor, so it is put back at the end to let the
            // next digit append.
            public void afterTextChanged(Editable s) { ((EditText) view.findViewById(ResourceIds.weightInput)).setSelection(((EditText) view.findViewById(ResourceIds.weightInput)).getText().length()); }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field, such as after deleting every digit, is left alone and changes
                // nothing in the cart.
                if (s.length() > 0) {
                    //removing the text changed listener, cause if we don't so it will be infinite loop
                    (((EditText) view.findViewById(ResourceIds.weightInput))).removeTextChangedListener(this);
                    try {
                        //去掉小数点后除以1000，格式化为三位小数
                        double unformattedValue = Double.parseDouble(s.toString().replace(".", ""));
                        // Typed digits are read as thousandths: typing 1, 2, 3, 4 gives "1234",
                        // which is 1.234; a further 5 turns "1.2345" into 12345, giving "12.345",
                        // so the point shifts left as digits are added. Locale.US keeps the
                        // separator a dot.
                        String temp = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(unformattedValue / 1000);
                        //we are checking for the unit now
                        if (items.getSelected_list().getU() && items.getSelected_list().getC()) {
                            try {
                                // When both getU() and getC() are true on the selected unit, a
                                // weight above its getF() is replaced by getF(): with getF() 2.0
                                // and input 2.500, the field shows 2.0, a stock warning appears
                                // and the cart gets 2.0.
                                if (items.getSelected_list().getF() < Double.parseDouble(temp)) {
                                    (((EditText) view.findViewById(ResourceIds.weightInput))).setText("" + items.getSelected_list().getF());
                                    Toast.makeText(getApplicationContext(), SalesCounterStrings.notEnoughStock, Toast.LENGTH_LONG).show();
                                    updateCartItem(items, items.getSelected_list(), 0, Double.parseDouble(items.getSelected_list().getF() + ""));
                                } else {
                                    (((EditText) view.findViewById(ResourceIds.weightInput))).setText(temp);
                                    // Quantity 0 is passed because updateCartItem reads the
                                    // partial argument for items whose getF() is true; a weight of
                                    // 0.000 therefore removes the entry.
                                    updateCartItem(items, items.getSelected_list(), 0, Double.parseDouble(temp));
                                }
                            } catch (Exception e) {
                                System.out.println("kk " + e);
                            }
                        } else {
                            (((EditText) view.findViewById(ResourceIds.weightInput))).setText(temp);
                            // Without both flags the weight is stored uncapped.
                            updateCartItem(items, items.getSelected_list(), 0, Double.parseDouble(temp));
                        }
                    } catch (Exception e) {
                        //which result in a number format exception
                        Toast.makeText(getApplicationContext(), SalesCounterStrings.invalidNumber, Toast.LENGTH_LONG).show();
                    }
                    //adding text changed listener,since the text is set
                    (((EditText) view.findViewById(ResourceIds.weightInput))).addTextChangedListener(this);
                }
            }
        });

        ((EditText) view.findViewById(ResourceIds.weightInput)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((EditText) view.findViewById(ResourceIds.weightInput)).post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the keyboard request to a later pass of the UI thread,
                        // after the focus change has been handled.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(((EditText) view.findViewById(ResourceIds.weightInput)), InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        ((EditText) view.findViewById(ResourceIds.weightInput)).requestFocus();
    }

    //处理扫描到的条码；入库模式下保存条码并返回，否则查找对应商品
    private void handleBarcode(final String barcode) {
        // Either intake extra switches the screen to capture mode: no item lookup happens and the
        // code is handed back through LocalSave.
        if (getIntent().getBooleanExtra("intake", false) || getIntent().getBooleanExtra("intakeMain", false)) {
            //暂停扫描
            scannerFragment.pauseScanning();
            // intakeMain takes precedence when both extras are set.
            if (getIntent().getBooleanExtra("intakeMain", false)) {
                LocalSave.saveTempBarcodeMain(BarCodeBaseActivity.this, barcode);
            } else {
                LocalSave.saveTempBarcode(BarCodeBaseActivity.this, barcode);
            }

            // The screen ends right after saving, so scanning stays paused.
            finish();
        } else {
            // Shows the raw code briefly, then an indeterminate progress dialog while the local
            // item documents are queried.
            Toast.makeText(BarCodeBaseActivity.this, barcode,
                    Toast.LENGTH_SHORT).show();
            //We will show a loading dialog
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.typeface("Lato-Bold.ttf",
                    "Lato-Regular.ttf");
            builder.content(getString(SalesCounterStrings.loadingMessage));
            builder.progress(true, 0);

            // Kept in the field so the second lookup in searchBarcodeRemote can dismiss this same
            // dialog.
            loadingDialog = builder.build();
            loadingDialog.show();

            //检查缓存
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this.getApplication())).whereArrayContains("bList", barcode).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    //we got the items successfully'
                    if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                        //we have some data, so we can show the dialog and search the list of available items'
                        loadingDialog.dismiss();
                        // true enables matching the scanned code against each unit's own barcode,
                        // so the unit that was actually scanned gets selected.
                        addScannedItems(queryDocumentSnapshots, barcode, true);
                    } else {
                        // No document lists the code in bList, so a second cached query tries the
                        // item-level barcode field; the loading dialog stays up until that query
                        // ends.
                        searchBarcodeRemote(barcode);
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed query leaves the cart untouched and simply lets the next code be
                    // scanned.
                    loadingDialog.dismiss();
                    //恢复扫描
                    scannerFragment.resumeScanning();
                }
            });
        }
    }

    //显示单位选择
    private void showUnitPicker(Items items) {
        // Shows a bottom sheet listing the item's price units through PriceUnitAdapter; this
        // method adds nothing to the cart itself and resumes scanning when the sheet closes.
        View view = getLayoutInflater().inflate(LayoutIds.unitPickerDialog, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        dialog.show();
        // 如果我们横着走，在这里展开
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                // Same 450 dp width cap as the weight dialog.
                dialog.getWindow().setLayout((int) (450 * density + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭对话框后恢复扫描
                scannerFragment.resumeScanning();
            }
        });
        view.findViewById(ResourceIds.unitCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tapping the sheet's toolbar closes it as well.
        view.findViewById(ResourceIds.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //正在获取 recyclerview重新引用
        PriceUnitAdapter mPriceUnitAdapter = new PriceUnitAdapter(this, items);
        RecyclerView unitRecycler = (RecyclerView) view.findViewById(ResourceIds.recyclerView);
        //布局管理器配置
        unitRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
//项目动画
        unitRecycler.setItemAnimator(new DefaultItemAnimator());
        //缓存为抓取增强
        unitRecycler.setItemViewCacheSize(20);
        // Up to 20 off-screen rows stay cached and drawing caches are kept, so rows are rebound
        // less while the list scrolls.
        unitRecycler.setDrawingCacheEnabled(true);
        unitRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        unitRecycler.setAdapter(mPriceUnitAdapter);
    }

    //在缓存中按条码字段搜索
    private void searchBarcodeRemote(final String barcode) {
        // Second lookup, still against the local cache only: matches documents whose barcode field
        // equals the code exactly.
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this.getApplication()))
                .whereEqualTo("barcode", barcode).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // The dialog is dismissed before branching, so both the match and the
                        // no-match outcome close it.
                        loadingDialog.dismiss();
                        if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                            // false means no per-unit barcode matching, so the first unit is used,
                            // or the picker opens when no unit is stored.
                            addScannedItems(queryDocumentSnapshots, barcode, false);
                        } else {
                            // Nothing matched either lookup, so scanning resumes for the next code
                            // without any message.
                            scannerFragment.resumeScanning();
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                scannerFragment.resumeScanning();
            }
        });
    }

    //按住扫描按钮时扫描，松开时暂停（非连续模式）
    private void setupScanTouch() {
        // Press-and-hold scanning: touching the button starts the scanner, and lifting the finger
        // stops it unless continuous mode is on.
        View.OnTouchListener mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!scanSwitch.isChecked()) {
                        scannerFragment.pauseScanning();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scannerFragment.resumeScanning();
                }
                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        };
        //设置扫描动作
        scanButton.setOnTouchListener(mTouchListener);
    }

    //添加扫描到的商品，需要时弹出计量或单位选择窗口
    private void addScannedItems(QuerySnapshot queryDocumentSnapshots, String barcode, boolean isFromCache) {

        // Each document is converted to Items; its unit list gets stock values copied in, a unit
        // is chosen, and the item goes to a dialog or straight into the cart.
        for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
            Items items = documentSnapshot.toObject(Items.class);
            // Reset per document so a match from an earlier document does not carry over.
            matchedByBarcode = false;
            //我们将遍历价格单元并确定哪个单位被扫描
            if (items != null && items.getPrice_unit() != null && items.getPrice_unit().size() > 0) {
                for (PricePerUnit unit : items.getPrice_unit()) {
                    // Stock comes from the item's stocks or fractions map, keyed by unit id,
                    // depending on getF(); the value is parsed through its string form, so a
                    // stored 12 becomes setS(12).
                    if (!items.getF() && items.getStocks().get(unit.getId()) != null) {
                        //库存
                        unit.setS(Integer.parseInt(items.getStocks().get(unit.getId()) + ""));
                    } else if (items.getF() && items.getFractions().get(unit.getId()) != null) {
                        //部分库存
                        unit.setF(Double.parseDouble(items.getFractions().get(unit.getId()) + ""));
                    }
                    if (isFromCache) {
                        // Cleared for each unit so only the unit that actually matches leaves it
                        // true; the break then keeps both that unit and the flag.
                        matchedByBarcode = false;
                        if (barcode.equalsIgnoreCase(unit.getBarcode())) {
                            items.setSelected_list(unit);
                            matchedByBarcode = true;
                            break;
                        }
                    }
                }
            }
            // No unit set on the item means neither a barcode match nor a unit carried in the
            // document, so the user picks one; in that case the loop goes on to the next document.
            if (items.getSelected_list() == null) {
                showUnitPicker(items);
            } else {
                // A selected unit that did not come from a barcode match is replaced by the first
                // price unit.
                if (!matchedByBarcode) {
                    //默认选择第一个单位
                    items.setSelected_list(items.getPrice_unit().get(0));
                }
                if (items.getF()) {
                    // The weight dialog resumes scanning when it closes, so refreshCart must not.
                    matchedByBarcode = false;
                    showWeightDialog(items);
                } else {
                    // Three cases: the same oId and unit already present (count updated), the same
                    // oId with another unit (new unit entry), or a new oId (new inner map).
                    if (!AppState.nestedCache.isEmpty() && AppState.nestedCache.get(items.getoId()) != null) {
                        //这个类别已经有了存在的东西
                        if (AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId()) != null) {
                            //单位明智的数据也存在
                            Map<String, Object> existingEntry = AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId());
                            if (quantityOverride == 0) {
                                // The cast to int needs "q" stored as an Integer, as each put of
                                // "q" in this class does; with quantityOverride 0, a "q" of 2
                                // becomes 3.
                                existingEntry.put("q", ((int) existingEntry.get("q")) + 1);
                            } else {
                                existingEntry.put("q", quantityOverride);
                            }
                            AppState.nestedCache.get(items.getoId()).put(items.getSelected_list().getId(), existingEntry);
                            refreshCart();
                        } else {
                            //此类别存在项目——但不是确切单位
                            Map<String, Object> mList = new HashMap<>();
                            // The new entry starts at a quantity of 1 whatever quantityOverride
                            // holds, and "price" goes in as the unit stores it, which refreshCart
                            // later casts to double.
                            mList.put("price", items.getSelected_list().getPrice());
                            mList.put("unit", items.getSelected_list().getUnitString());
                            mList.put("q", 1);
                            mList.put("name", items.getName());
                            mList.put("img", items.getImg());
                            mList.put("shape", items.getShape());
                            mList.put("colour", items.getColour());
                            mList.put("u", items.getSelected_list().getU());
                            mList.put("s", items.getSelected_list().getS());
                            mList.put("c", items.getSelected_list().getCost());
                            mList.put("id", items.getSelected_list().getId());
                            mList.put("ff", items.getF());
                            mList.put("oid", items.getoId());
                            mList.put("modifier", items.getSelected_list().getModifiers());
                            if (items.getCatId() != null) {
                                mList.put("cid", items.getCatId());
                            }
                            mList.put("ingredient", items.getSelected_list().getIngredientHaspMap());
                            mList.put("trackingredient", items.getSelected_list().getTrackIngredient());
                            AppState.nestedCache.get(items.getoId()).put(items.getSelected_list().getId(), mList);
                            //然后，我们将刷新购物车
                            refreshCart();
                        }

                    } else {
                        // First entry for this oId: a new inner map keyed by unit id is created
                        // and registered in the shared cache.
                        Map<String, Map<String, Object>> childList = new HashMap<>();
                        Map<String, Object> mList = new HashMap<>();
                        mList.put("price", items.getSelected_list().getPrice());
                        mList.put("unit", items.getSelected_list().getUnitString());
                        mList.put("q", 1);
                        mList.put("name", items.getName());
                        mList.put("img", items.getImg());
                        mList.put("shape", items.getShape());
                        mList.put("colour", items.getColour());
                        mList.put("u", items.getSelected_list().getU());
                        mList.put("s", items.getSelected_list().getS());
                        mList.put("c", items.getSelected_list().getCost());
                        mList.put("id", items.getSelected_list().getId());
                        mList.put("i", items.getSelected_list().getI());
                        // "t" is written only when positive, so readers must allow it to be
                        // absent.
                        if (items.getSelected_list().getT() > 0) {
                            mList.put("t", items.getSelected_list().getT());
                        }
                        mList.put("ff", items.getF());
                        mList.put("oid", items.getoId());
                        mList.put("modifier", items.getSelected_list().getModifiers());
                        if (items.getCatId() != null) {
                            mList.put("cid", items.getCatId());
                        }
                        mList.put("ingredient", items.getSelected_list().getIngredientHaspMap());
                        mList.put("trackingredient", items.getSelected_list().getTrackIngredient());
                        childList.put(items.getSelected_list().getId(), mList);
                        AppState.nestedCache.put(items.getoId(), childList);
                        //刷新购物车
                        refreshCart();
                    }
                    // Without a barcode match refreshCart leaves scanning paused, so it resumes here.
                    if (!matchedByBarcode) {
                        scannerFragment.resumeScanning();
                    }
                }
                // Stops after the first document that has a unit, so a code matching several
                // documents adds only one item.
                break;
            }
        }
    }

    //震动设备，需要时让扫描仪碎片播放提示音
    private void vibrateDevice(boolean shouldResume) {
        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 短振动
        v.vibrate(100);
        // true also plays the fragment's beep; the vibration happens either way.
        if (shouldResume) {
            scannerFragment.playBeep();
        }
    }

    //用于更新购物车项目，我们也会在项目减少到零时删除该项目的详细信息
    public void updateCartItem(Items items, PricePerUnit unit, int quantity, double partial) {

        // Zero means removal, judged by the field that applies: partial for items whose getF() is
        // true, quantity otherwise. Weighing 0.000 or setting a count of 0 both land here.
        if ((items.getF() && partial == 0) || (!items.getF() && quantity == 0)) {
            //数量为零，从购物车中删除
            if (AppState.nestedCache.containsKey(items.getoId())) {
                //类别确实存在
                if (AppState.nestedCache.get(items.getoId()).containsKey(unit.getId())) {
                    //项目确实存在，删除条目
                    AppState.nestedCache.get(items.getoId()).remove(unit.getId());
                }
                //类别为空时删除类别
                if (AppState.nestedCache.get(items.getoId()).size() == 0) {
                    // Empty inner maps are dropped, so an empty outer map means an empty cart for
                    // refreshCart.
                    AppState.nestedCache.remove(items.getoId());
                }
            }
        } else {
            //处理增量和新项目
            if (!AppState.nestedCache.isEmpty() && AppState.nestedCache.get(items.getoId()) != null) {
                //这个类别已经存在
                if (AppState.nestedCache.get(items.getoId()).get(unit.getId()) != null) {
                    //该项目已存在；因此，请取它的item并更新计算；
                    Map<String, Object> existingDetail = AppState.nestedCache.get(items.getoId()).get(unit.getId());
                    // An existing entry only has its amounts overwritten; price, name and stock
                    // fields stay as first written.
                    if (items.getF()) {
                        existingDetail.put("f", partial);
                        existingDetail.put("q", 1);
                    } else {
                        // Non-fraction items keep "f" at 0.0 so that key always holds a Double.
                        existingDetail.put("q", quantity);
                        existingDetail.put("f", 0d);
                    }
                    Map<String, Object> mList = new HashMap<>();
                    AppState.nestedCache.get(items.getoId()).put(unit.getId(), existingDetail);
                } else {//新项目
                    // Same oId, new unit: a full entry is built. Fraction items store the weight
                    // in "f", the unit's getF() in "ft" and a fixed "q" of 1; others store the
                    // count in "q" and the unit's getS() in "s".
                    Map<String, Object> mList = new HashMap<>();
                    mList.put("price", unit.getPrice());
                    mList.put("unit", unit.getUnitString());
                    if (items.getF()) {
                        mList.put("f", partial);
                        //对于部分单位
                        mList.put("ft", unit.getF());
                        mList.put("q", 1);
                    } else {
                        mList.put("q", quantity);
                        mList.put("s", unit.getS());
                        mList.put("f", 0d);
                    }
                    mList.put("name", items.getName());
                    mList.put("img", items.getImg());
                    mList.put("shape", items.getShape());
                    mList.put("colour", items.getColour());
                    mList.put("u", unit.getU());
                    mList.put("c", unit.getCost());
                    mList.put("id", unit.getId());
                    mList.put("i", unit.getI());
                    if (unit.getT() > 0) {
                        mList.put("t", unit.getT());
                    }
                    mList.put("ff", items.getF());
                    mList.put("oid", items.getoId());
                    mList.put("modifier", unit.getModifiers());
                    if (items.getCatId() != null) {
                        mList.put("cid", items.getCatId());
                    }

                    mList.put("ingredient", unit.getIngredientHaspMap());
                    mList.put("trackingredient", unit.getTrackIngredient());
                    AppState.nestedCache.get(items.getoId()).put(unit.getId(), mList);
                }

            } else {
                //这个类别没有条目；一切都是新的
                Map<String, Map<String, Object>> childList = new HashMap<>();
                // Same entry layout as the branch above, placed in a new inner map for this oId.
                Map<String, Object> mList = new HashMap<>();
                mList.put("price", unit.getPrice());
                mList.put("unit", unit.getUnitString());
                if (items.getF()) {
                    mList.put("f", partial);
                    //对于部分单位
                    mList.put("ft", unit.getF());
                    mList.put("q", 1);
                } else {
                    mList.put("q", quantity);
                    mList.put("s", unit.getS());
                    mList.put("f", 0d);
                }
                mList.put("name", items.getName());
                mList.put("img", items.getImg());
                mList.put("shape", items.getShape());
                mList.put("colour", items.getColour());
                mList.put("u", unit.getU());
                mList.put("c", unit.getCost());
                mList.put("id", unit.getId());
                mList.put("i", unit.getI());
                if (unit.getT() > 0) {
                    mList.put("t", unit.getT());
                }
                mList.put("ff", items.getF());
                mList.put("oid", items.getoId());
                mList.put("modifier", unit.getModifiers());
                if (items.getCatId() != null) {
                    mList.put("cid", items.getCatId());
                }

                mList.put("ingredient", unit.getIngredientHaspMap());
                mList.put("trackingredient", unit.getTrackIngredient());
                childList.put(unit.getId(), mList);
                AppState.nestedCache.put(items.getoId(), childList);

            }
        }
        //我们必须刷新购物车
        refreshCart();

    }


    /**
     * 通用函数来更新应该呈现空状态布局的时间
     */
    public void updateEmptyState() {
        // itemsById is read from the adapter, so this reflects what refreshCart last loaded; an
        // empty cart hides the done button and the list and shows the empty view.
        if (cartAdapter.itemsById.size() == 0) {
            findViewById(ResourceIds.doneButton).setVisibility(View.GONE);
            findViewById(ResourceIds.emptyView).setVisibility(View.VISIBLE);
            cartRecycler.setVisibility(View.GONE);
        } else {
            findViewById(ResourceIds.doneButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.emptyView).setVisibility(View.GONE);
            cartRecycler.setVisibility(View.VISIBLE);
        }
    }

    //处理返回操作键
    @Override
    public void onBackPressed() {
        // finish() is called first, and the superclass handler then runs on the already finishing
        // activity.
        this.finish();
        super.onBackPressed();
    }

    //创建活动，我们将设置所有组件
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBarcode);
        // A cart passed in the intent replaces the shared cache, so this screen edits that cart;
        // the cast expects the serialized value to be the same nested HashMap type.
        if (getIntent().getSerializableExtra("cart") != null) {
            AppState.nestedCache = (HashMap<String, Map<String, Map<String, Object>>>) getIntent().getSerializableExtra("cart");
        }
        //初始化工具条
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Extracting the views which are needed
        scanButton = (Button) findViewById(ResourceIds.scanButton);
        scanSwitch = (Switch) findViewById(ResourceIds.scanSwitch);
        // The done button stores the return flag with LocalSave before leaving; onDestroy stores
        // the same flag again.
        findViewById(ResourceIds.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记从条码页面返回，然后返回
                LocalSave.saveFromBarcode(getApplicationContext(), true);
                onBackPressed();
            }
        });
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        //创建扫描仪碎片
        scannerFragment = ScannerFragment.newInstance(true, false, 0);
        // The listener is set before the fragment is attached, so any scan after the commit
        // reaches onScanned.
        scannerFragment.setScanListener(this);
        //添加扫描仪碎片
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears whatever fragment is already in the container, so a recreated activity
        // does not stack two scanners.
        transaction.replace(ResourceIds.scannerContainer, scannerFragment);
        transaction.commit();
        scannerFragment.setBeepSoundFile("beep.mp3");

        cartRecycler = (RecyclerView) findViewById(ResourceIds.recyclerView);
        cartAdapter = new ItemAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //布局管理器配置
        cartRecycler.setLayoutManager(mLayoutManager);
//项目动画
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        cartRecycler.setAdapter(cartAdapter);
        cartRecycler.setNestedScrollingEnabled(false);


        //入库模式下不显示购物车
        if (getIntent().getBooleanExtra("intake", false) || getIntent().getBooleanExtra("intakeMain", false)) {
            // Intake mode hides the cart entirely and does not render any existing cache.
            findViewById(ResourceIds.cartLayout).setVisibility(View.GONE);
        } else {
            // With a cart already in the shared cache, it is shown at once instead of waiting for
            // the first scan.
            if (AppState.nestedCache != null) {
                refreshCart();
            }
            findViewById(ResourceIds.cartLayout).setVisibility(View.VISIBLE);


        }

        findViewById(ResourceIds.torchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//改变灯光闪光灯，
                try {
                    vibrateDevice(true);  //震动
                    // torchOn still holds the state before the press, so false means the flash is
                    // being turned on.
                    if (!torchOn) {
                        ((ImageView) findViewById(ResourceIds.torchButton)).setColorFilter(Constant.getColor(getApplicationContext(), ColorIds.torchOnColor));
                        scannerFragment.setFlash(true);
                    } else {
                        ((ImageView) findViewById(ResourceIds.torchButton)).setColorFilter(Constant.getColor(getApplicationContext(), ColorIds.torchOffColor));
                        scannerFragment.setFlash(false);
                    }
                    torchOn = !torchOn;
                } catch (Exception pie) {
                }

            }
        });

        // Must run after scanButton is looked up above, since it attaches the touch listener to
        // it.
        setupScanTouch();

        // The switch controls scanning directly; with it on, releasing the scan button no longer
        // pauses the scanner.
        scanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scannerFragment.resumeScanning();
                } else {
                    scannerFragment.pauseScanning();
                }
            }
        });
    }

    //活动销毁时标记从条码页面返回
    @Override
    public void onDestroy() {
        // Runs on each destroy, including after the done button, which has already stored the same
        // flag.
        LocalSave.saveFromBarcode(getApplicationContext(), true);
        super.onDestroy();
    }

    @Override
    public void onScannerEvent() {

    }

    /**
     * Pausing first keeps further frames from firing while this code is looked up; a later path
     * resumes scanning.
     */
    @Override
    public void onScanned(Barcode barcodeFormat) {
        //停止扫描仪并触发
        scannerFragment.pauseScanning();
        //震动
        vibrateDevice(true);
        // rawValue is the decoded text, handled exactly like a code typed by a hardware scanner.
        handleBarcode(barcodeFormat.rawValue);
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodeFormats) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {

    }

    //根据缓存中的条目刷新购物车列表
    public void refreshCart() {
        // Rebuilds the adapter from scratch on each call: every unit entry gets "nPrice", price
        // times amount, written back into its cache map and is then added under its unit id.
        if (AppState.nestedCache != null && AppState.nestedCache.size() > 0) {
            //迭代并添加内容
            cartAdapter.clear();
            Iterator categoryIterator = AppState.nestedCache.entrySet().iterator();
            while (categoryIterator.hasNext()) {
                Map.Entry categoryPair = (Map.Entry) categoryIterator.next();
                Iterator unitIterator = ((Map<String, Map<String, Object>>) categoryPair.getValue()).entrySet().iterator();
                while (unitIterator.hasNext()) {
                    Map.Entry unitPair = (Map.Entry) unitIterator.next();
                    //现在我们添加到推车中
                    double indiPrice;
                    double subQuantity;
                    // Entries whose "ff" is true are priced by the weight in "f", others by the
                    // count in "q": price 10.0 with f 1.234 gives 12.34, and price 2.5 with q 3
                    // gives 7.5.
                    if (((Map<String, Object>) unitPair.getValue()).get("ff") != null && (Boolean) ((Map<String, Object>) unitPair.getValue()).get("ff")) {
                        //partial data
                        indiPrice = (double) ((Map<String, Object>) unitPair.getValue()).get("price");
                        subQuantity = (double) ((Map<String, Object>) unitPair.getValue()).get("f");

                    } else {
                        indiPrice = (double) ((Map<String, Object>) unitPair.getValue()).get("price");
                        // "q" is an Integer, so it is unboxed to int and widened to double;
                        // "price" must be stored as a Double for the casts here.
                        subQuantity = (double) (int) ((Map<String, Object>) unitPair.getValue()).get("q");
                    }
                    ((Map<String, Object>) unitPair.getValue()).put("nPrice", indiPrice * subQuantity);
                    // The key passed is the unit id, not the oId.
                    cartAdapter.addItem((String) unitPair.getKey(), (Map<String, Object>) unitPair.getValue());
                }
            }
            // The empty view and the list are updated once the adapter is rebuilt.
            updateEmptyState();
            // The empty state is checked against the refilled adapter before the list is redrawn.
            cartAdapter.notifyDataSetChanged();
        } else {
            // A null or empty cache clears the list and shows the empty view.
            cartAdapter.clear();
            updateEmptyState();
            cartAdapter.notifyDataSetChanged();
        }
        //按条码匹配到单位时恢复扫描
        if (matchedByBarcode) {
            // Only the barcode-matched path relies on this resume; addScannedItems resumes the
            // other direct cart paths itself, and both dialogs resume on dismiss.
            scannerFragment.resumeScanning();
        }
    }

    @Override
    public void onClick(View v) {

    }


    //读取外接扫码枪的按键输入，回车表示条码结束
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //get each characters

        if (event.getAction() == KeyEvent.ACTION_DOWN){
            // Every key press other than Enter that produces a character is appended as its Unicode character.
            if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                // getUnicodeChar returns 0 for keys that produce no character, such as shift, and
                // those are skipped.
                char pressedKey = (char) event.getUnicodeChar();
                if (pressedKey != 0) {
                    // A scanner that types 4, 0, 1 and then Enter leaves "401" here when Enter
                    // arrives.
                    barcodeBuffer += pressedKey;
                }
            }
                }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //Do something with barcode string
                    Toast.makeText(getApplicationContext(),"Barcode Read: "+barcodeBuffer,Toast.LENGTH_LONG).show();
                    // The code takes the same path as a camera scan, intake mode included.
                    handleBarcode(barcodeBuffer);
                    // Cleared after handling so the next code starts from an empty buffer.
                    barcodeBuffer="";
                }
            }
        // The event is still passed on, so focused views such as the weight input also receive the
        // keys.
        return super.dispatchKeyEvent(event);
    }

}
