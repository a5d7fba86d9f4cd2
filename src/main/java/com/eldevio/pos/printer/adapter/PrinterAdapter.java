/*
 * Shows saved printers in a list that either opens a printer's setup or, in select mode, connects
 * to it and prints. setup must run before taps are handled, because it sets selectMode and the
 * dialog that the click handler uses. A tap on the entry with id "default" either passes the
 * dialog to the shared status listener or opens a help video. Other entries connect over Bluetooth
 * or USB, or open the setup screen of the hosting settings activity. A Bluetooth connection
 * reports back through the PrintListener callbacks, and onConnected starts the receipt print.
 */
package com.eldevio.pos.printer.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.Printer;
import com.eldevio.pos.printer.LayoutResourceIds;
import com.eldevio.pos.printer.PrintStrings;
import com.eldevio.pos.printer.PrinterViewIds;
import com.eldevio.pos.printer.escpos.PrintJobAdapter;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;
import com.eldevio.pos.printing.invoice.InvoicePrinter;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.PrinterHolder> implements PrintJobAdapter.PrintListener {

    private final Context context;
    private List<Printer> printers = new ArrayList<>();
    private boolean selectMode;
    private MaterialDialog dialog;

    public PrinterAdapter(Context context, List<Printer> printers) {
        this.context = context;
        // Null keeps the empty list; a given list is held by reference, so clear, setItems and
        // addPrinters also change the caller's list.
        if (printers != null) {
            this.printers = printers;
        }
    }


    public void addPrinters(List<Printer> printers) {
        // The system entry with id "default" goes in ahead of the given printers, so calling this
        // twice adds it twice; the click handler finds it by that id.
        this.printers.add(new Printer("Any A4/A3/A5 Etc.", "via android default", "default", false));
        this.printers.addAll(printers);
        notifyDataSetChanged();
    }

    /**
     * Shows exactly the given printers, without the system entry that addPrinters puts first.
     */
    public void setItems(List<Printer> printers) {
        this.printers.clear();
        this.printers.addAll(printers);
        notifyDataSetChanged();
    }

    public void clear() {
        // Unlike setItems, this does not call notifyDataSetChanged, so the visible rows stay until
        // something else refreshes the list.
        printers.clear();
    }

    @Override
    public int getItemCount() {
        return printers.size();
    }

    @Override
    public void onBindViewHolder(final PrinterHolder holder, int i) {
        if (printers.get(i).getName() != null) {
            holder.nameView.setText(printers.get(i).getName());
        } else {
            holder.nameView.setText("");
        }
        if (printers.get(i).getModelName() != null) {
            holder.detailView.setText(printers.get(i).getModelName());
        } else {
            // When no model name is known, the address is shown instead.
            holder.detailView.setText(printers.get(i).getAddress());
        }
        if (printers.get(i).getType() != null && printers.get(i).getSize() != null) {

            // Type and size are appended only when both are set; for example, model "X", type
            // "usb" and size "80" give "X - usb - 80".
            holder.detailView.setText(holder.detailView.getText() + " - " + printers.get(i).getType() + " - " + printers.get(i).getSize());
        }


        if (printers.get(i).isAuto()) {
            holder.autoBadge.setVisibility(View.VISIBLE);
        } else {
            holder.autoBadge.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id match ignores case, so "DEFAULT" counts too; every printer needs a
                // non-null id, since equalsIgnoreCase is called on it.
                if (printers.get(holder.getAdapterPosition()).getId().equalsIgnoreCase("default")) {

                    if (selectMode) {
                        // In select mode the system entry leaves the action to the shared status
                        // listener and gives it the picker dialog.
                        InvoicePrinter.statusListener.onDialogAction(dialog);
                    } else {
                        Toast.makeText(context, PrintStrings.defaultPrinterHint, Toast.LENGTH_LONG).show();

                        String YOUTUBE_ID = "3kT4AuGeRco";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + YOUTUBE_ID));
                        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/watch?v=" + YOUTUBE_ID));
                        // The app link is tried first; if no app can handle it, the web link opens
                        // instead.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            context.startActivity(webIntent);
                        }
                    }

                } else {
                    if (selectMode) {
                        // Type matching ignores case, and types other than Bluetooth or usb do
                        // nothing; the Bluetooth path passes this adapter so that onConnected can
                        // print.
                        if (printers.get(holder.getAdapterPosition()).getType().equalsIgnoreCase("Bluetooth")) {
                            InvoicePrinter.connectBluetoothPrinter(printers.get(holder.getAdapterPosition()), (Activity) context, PrinterAdapter.this);
                        } else if (printers.get(holder.getAdapterPosition()).getType().equalsIgnoreCase("usb")) {
                            InvoicePrinter.connectUsbPrinter(printers.get(holder.getAdapterPosition()), (Activity) context);

                        }

                    } else {
                        ((PrinterSettingsActivity) context).showSetupPrinter(printers.get(holder.getAdapterPosition()));
                    }
                }

            }
        });

    }

    @Override
    public PrinterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResourceIds.printerListItem, viewGroup, false);
        return new PrinterHolder(view);
    }

    /**
     * Stores the mode and dialog that the click handler reads; until this is called, selectMode is
     * false and dialog is null.
     */
    public void setup(boolean selectMode, MaterialDialog dialog, RelativeLayout btnAddNewLayout) {
        this.selectMode = selectMode;
        this.dialog = dialog;

    }

    /**
     * Connecting, failure and loss are not acted on here.
     */
    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnected() {

        // Prints with the printer held in InvoicePrinter.printer, not with a printer passed to
        // this callback.
        InvoicePrinter.printReceipt(context, InvoicePrinter.printer);


    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionLost() {

    }

    public class PrinterHolder extends RecyclerView.ViewHolder {

        public TextView nameView, autoBadge, detailView;

        public PrinterHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(PrinterViewIds.nameText);
            autoBadge = (TextView) itemView.findViewById(PrinterViewIds.autoBadge);
            detailView = (TextView) itemView.findViewById(PrinterViewIds.detailText);


        }
    }
}
