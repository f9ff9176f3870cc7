/*
 * Lists addresses as checkable rows and lets the selected row switch into an inline phone editor.
 * Rows come from filteredData, which ItemFilter rebuilds from originalData by shipment type; at
 * construction both hold the same list that is also passed to the base adapter. getBoundView reads
 * selectedPosition, editMode and lastFilter to decide how each row looks, so setSelectedPosition,
 * setEditMode and a published filter each end with a redraw. Delete and update presses go to the
 * AddressAdapterActionHandler, which only the first constructor sets.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.util.PhoneTemplateTextWatcher;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for showing address items
 */
public class AddressAdapter extends ExtendedBaseAdapter implements Filterable {
    /**
     * Filter constraint values: ItemFilter matches BUKOLIID and STANDARD, and the phone editor
     * only appears after a filter with BUKOLIID.
     */
    public static final String SHIPMENT_BUKOLI = "BUKOLIID";
    public static final String SHIPMENT_STANDARD = "STANDARD";
    public static final String SHIPMENT_SAMEDAYDELIVERY = "SAMEDAYDELIVERY";
    private AddressAdapterActionHandler addressAdapterActionHandler;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Rows actually shown. This is the same list object as originalData until a filter publishes a
     * new list, and originalData stays the source every filter reads from.
     */
    private List<Address> filteredData;
    private List<Address> originalData;
    /**
     * One watcher is shared by every row; getBoundView detaches it from each bound edit field and
     * reattaches it only to the row being edited. It is created from the first edit field shown.
     */
    private PhoneTemplateTextWatcher textWatcher;
    private String lastFilter;
    /**
     * Position in filteredData of the checked row, or -1 for none; it is not adjusted when
     * filtering changes the list.
     */
    private int selectedPosition = -1;
    private boolean editMode = false;
    private boolean isBukoliAddress = true;

    public AddressAdapter(@NonNull Context context, @NonNull List<Address> baseList, AddressAdapterActionHandler addressAdapterActionHandler) {
        super(context, baseList);
        this.filteredData = baseList;
        this.originalData = baseList;
        this.addressAdapterActionHandler = addressAdapterActionHandler;
    }

    public AddressAdapter(@NonNull Context context, @NonNull List<Address> baseList, boolean isBukoliAddress) {
        super(context, baseList);
        this.filteredData = baseList;
        this.originalData = baseList;
        this.isBukoliAddress = isBukoliAddress;
    }

    @Override
    protected int getViewId() {
        return R.layout.bukoli_listview_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(int position, Object holderObject, View convertView) {
        final ViewHolder currentHolder = (ViewHolder) holderObject;
        final Address address = getItem(position);
        // For township T, city C, district D and line A, the text is "T / C, D" followed by a new
        // line and A. A missing part is skipped along with its separator, but the slash stays, so
        // T and D with no city give "T / , D".
        StringBuilder stringAddressBuilder = new StringBuilder();

        if (address.getTownship() != null) {
            stringAddressBuilder.append(address.getTownship()).append(" / ");
        }

        if (address.getCity() != null) {
            stringAddressBuilder.append(address.getCity());
        }

        if (address.getDistrict() != null) {
            stringAddressBuilder.append(", ").append(address.getDistrict());
        }
        if (address.getAddress1() != null) {
            stringAddressBuilder.append("\n").append(address.getAddress1());
        }

        currentHolder.tvAddressName.setText(address.getC_name());
        currentHolder.tvAddress.setText(stringAddressBuilder.toString());

        // Every visibility is reset on each bind because the holder's views may previously have
        // shown another address or the edit state.
        currentHolder.tvPhoneNumber.setVisibility(View.VISIBLE);
        currentHolder.llEditPhoneLayout.setVisibility(View.GONE);
        currentHolder.ivDeleteButton.setVisibility(View.GONE);

        currentHolder.checkBox.setVisibility(View.VISIBLE);

        if (isBukoliAddress) {
            currentHolder.tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            currentHolder.tvPhoneNumber.setVisibility(View.GONE);
        }

        // A stored bukoli phone is shown if present; otherwise the operator code and number are
        // joined with no separator.
        if (address.getC_bukoliPhone() != null) {
            currentHolder.tvPhoneNumber.setText(address.getC_bukoliPhone());
        } else {
            String phoneNumber = address.getC_gsmOperator() + address.getC_gsm();
            currentHolder.tvPhoneNumber.setText(phoneNumber);
        }

        final boolean isSelected = (this.selectedPosition == position);

        currentHolder.checkBox.setChecked(isSelected);

        // Detach the shared watcher first so that typing formats only the row currently being
        // edited.
        if (textWatcher != null)
            currentHolder.etPhoneNumberEdit.removeTextChangedListener(textWatcher);

        // The inline editor needs all three conditions: this row is checked, edit mode is on, and
        // the last filter was BUKOLIID. In that state the checkbox is hidden and the delete button
        // is shown.
        if (isSelected && editMode && SHIPMENT_BUKOLI.equals(lastFilter)) {
            currentHolder.llEditPhoneLayout.setVisibility(View.VISIBLE);
            currentHolder.tvPhoneNumber.setVisibility(View.GONE);
            currentHolder.ivDeleteButton.setVisibility(View.VISIBLE);

            currentHolder.checkBox.setVisibility(View.GONE);

            // The first character of the stored number is dropped before formatting, and on update
            // a "0" is prepended again.
            currentHolder.etPhoneNumberEdit.setText(address.getC_bukoliPhone() != null ? Utils.formatNumber(address.getC_bukoliPhone().substring(1), false, false) : "");
            currentHolder.etPhoneNumberEdit.requestFocus();
            currentHolder.ivDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressAdapterActionHandler.deleteAddress(address);
                }
            });

            currentHolder.btUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = currentHolder.etPhoneNumberEdit.getText().toString();
                    // Only accept a complete mobile number in the "(5xx) ..." template
                    if (phone.startsWith("(5") && phone.length() >= 13) {

                        // For example, "(532) 1234567" has 13 characters and starts with "(5", so
                        // it becomes "05321234567". The edit is sent on a copy, so the shown
                        // address is unchanged until the handler acts.
                        Address editedAddress = address.getCopy();
                        editedAddress.setC_bukoliPhone("0" + phone.replace("(", "").replace(")", "").replace(" ", ""));
                        addressAdapterActionHandler.editAddress(editedAddress);
                    }
                }
            });

            if (textWatcher == null)
                textWatcher = Utils.getPhoneFormatTextWatcher(currentHolder.etPhoneNumberEdit);

            currentHolder.etPhoneNumberEdit.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public int getCount() {
        return filteredData != null ? filteredData.size() : 0;
    }

    @Override
    public void emptyList() {
        // Both lists are cleared because after filtering they are different objects; before any
        // filter, the second clear finds the shared list already empty.
        if (filteredData != null)
            filteredData.clear();
        if (originalData != null)
            originalData.clear();

        super.emptyList();
    }

    @Override
    public Address getItem(int position) {
        return filteredData != null ? filteredData.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Removes the address from both lists so that it stays gone after a later filter rebuilds
     * filteredData from originalData.
     */
    public void remove(Address object) {
        if (originalData != null && originalData.contains(object))
            originalData.remove(object);
        if (filteredData != null && filteredData.contains(object))
            filteredData.remove(object);
        notifyDataSetChanged();
    }

    public boolean isEditModeActive() {
        return editMode;
    }

    /**
     * Each setter redraws so that getBoundView can show or hide the inline editor for the selected
     * row.
     */
    public void setEditMode(boolean editModeFlag) {
        editMode = editModeFlag;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface AddressAdapterActionHandler {
        /**
         * Method to handle the delete button action
         *
         * @param address Address model to be deleted
         */
        void deleteAddress(Address address);

        /**
         * Method to handle edit address action
         *
         * @param address Address model to be edited
         */
        void editAddress(Address address);
    }

    public static class ViewHolder {
        @InjectView(R.id.checkBox1)
        CheckBox checkBox;
        @InjectView(R.id.delete_button)
        ImageView ivDeleteButton;
        @InjectView(R.id.address_name)
        TypedTextView tvAddressName;
        @InjectView(R.id.address)
        TypedTextView tvAddress;
        @InjectView(R.id.phone_number)
        TypedTextView tvPhoneNumber;
        @InjectView(R.id.edit_phone_layout)
        LinearLayout llEditPhoneLayout;
        @InjectView(R.id.phone_number_edit)
        EditText etPhoneNumberEdit;
        @InjectView(R.id.update_button)
        TypedButton btUpdateButton;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            lastFilter = constraint.toString();
            FilterResults results = new FilterResults();

            List<Address> nlist = new ArrayList<>();
            for (Address address : originalData) {
                if (constraint.equals(SHIPMENT_BUKOLI) && address.getC_bukoliPointCode() != null && !address.getC_bukoliPointCode().isEmpty())
                    nlist.add(address);
                else if (constraint.equals(SHIPMENT_STANDARD) && address.getC_bukoliPointCode() == null)
                    nlist.add(address);
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and only replaces filteredData; originalData keeps every
            // address.
            filteredData = (List<Address>) results.values;
            notifyDataSetChanged();
        }
    }
}
