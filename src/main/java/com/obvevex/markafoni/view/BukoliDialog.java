/*
 * Runs a multi-step pickup-point dialog from one layout that holds five panels; showLayout makes
 * exactly one of them visible according to a Dialogs value. The constructor chooses the starting
 * panel and onStart displays it. On the search panel, the autocomplete field reports a place id,
 * and the search button looks up that place's coordinates and passes them to the outside
 * OnLocationChanged handler. The detail panel is filled from data given to setLocationData; its
 * select button opens the phone panel, whose save button validates the number and hands it to
 * OnLocationSelected.
 */
package com.obvevex.markafoni.view;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.GoogleRestAdapter;
import com.obvevex.markafoni.model.address.BukoliLocation;
import com.obvevex.markafoni.model.address.GooglePlaces;
import com.obvevex.markafoni.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BukoliDialog extends Dialog implements GooglePlacesAutoCompleteTextView.OnLocationChanged {


    private Context context;

    /**
     * Must be set through setLocationData before the LOCATION_DETAIL panel is shown, because
     * fillLocationData reads it without a null check.
     */
    private BukoliLocation locationData;

    private LocationImageData locationImageData;

    private RelativeLayout bukoliDialogMainLayout;
    private LinearLayout mainInfoLayout;
    private LinearLayout mainAddressSearchLayout;
    private RelativeLayout mainLocationDetailLayout;
    private LinearLayout mainAddingSuccessLayout;
    private LinearLayout mainLocationImageLayout;

    /**
     * The panel that onStart shows. It is set only in the constructor; later panel changes go
     * straight through showLayout.
     */
    private Dialogs currentDialog;

    private ImageButton whatIsCloseButton;

    /**
     * Outside handler that receives a searched place's coordinates; the dialog registers itself,
     * not this handler, on the autocomplete field.
     */
    private GooglePlacesAutoCompleteTextView.OnLocationChanged onLocationChangedHandler;
    private OnLocationSelected onLocationSelectedHandler;

    private GooglePlacesAutoCompleteTextView autoCompleteTextView;
    private Button locationSearchButton;

    private TextView detailLayoutFirmName;
    private TextView detailLayoutFirmAddress;
    private ImageView detailLayoutFirmImage;
    private TextView detailLayoutFirmWorkingHoursHeader;
    private TextView detailLayoutFirmWorkingHours;
    private TextView detailLayoutDistance;
    private Button detailLayoutSelectLocationButton;
    private ImageButton detailLayoutCloseButton;

    private EditText phoneNumber;
    private TextView phoneErrorText;
    private Button saveButton;

    /**
     * Place id most recently reported by the autocomplete field; the search button does nothing
     * while this is null or empty.
     */
    private String selectedLocationId;

    private ImageView firmLocationImage;
    private TextView firmLocationHeader;
    private ImageButton locationImageCloseButton;

    public BukoliDialog(Context context, GooglePlacesAutoCompleteTextView.OnLocationChanged locationChangedHandler, OnLocationSelected locationSelectedHandler, Dialogs startDialog, boolean gps) {
        // The gps flag only chooses between a transparent and a translucent dialog style.
        super(context, gps ? R.style.BukoliTransparentDialog : R.style.BukoliTranslucentDialog);

        setContentView(R.layout.bukoli_dialog_layout);

        setTitle("");

        this.context = context;

        // Back presses don't dismiss the dialog, so the close buttons call dismiss explicitly.
        this.setCancelable(false);

        this.onLocationChangedHandler = locationChangedHandler;
        this.onLocationSelectedHandler = locationSelectedHandler;

        // Resize mode lets the panels shrink when the keyboard opens for the search or phone
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().getAttributes().windowAnimations = R.anim.abc_slide_out_bottom;

        // A null start panel falls back to the info panel.
        currentDialog = startDialog == null ? Dialogs.INFO : startDialog;

        bukoliDialogMainLayout = (RelativeLayout) findViewById(R.id.bukoli_dialog_main_layout);

        mainInfoLayout = (LinearLayout) findViewById(R.id.bukoli_dialog_what_is);
        mainAddressSearchLayout = (LinearLayout) findViewById(R.id.bukoli_dialog_address_search);
        mainLocationDetailLayout = (RelativeLayout) findViewById(R.id.bukoli_dialog_location_details);
        mainAddingSuccessLayout = (LinearLayout) findViewById(R.id.bukoli_dialog_adding_success);
        mainLocationImageLayout = (LinearLayout) findViewById(R.id.bukoli_dialog_location_image);

        whatIsCloseButton = (ImageButton) mainInfoLayout.findViewById(R.id.bukoli_dialog_what_is_close_button);
        whatIsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        autoCompleteTextView = (GooglePlacesAutoCompleteTextView) mainAddressSearchLayout.findViewById(R.id.bukoli_dialog_location_search_autocompletetextview);
        autoCompleteTextView.setOnLocationChangedListener(this);

        locationSearchButton = (Button) mainAddressSearchLayout.findViewById(R.id.bukoli_dialog_location_search_button);

        detailLayoutFirmName = (TextView)mainLocationDetailLayout.findViewById(R.id.firm_name);
        detailLayoutFirmAddress = (TextView)mainLocationDetailLayout.findViewById(R.id.firm_address);
        detailLayoutFirmImage = (ImageView)mainLocationDetailLayout.findViewById(R.id.firm_image);
        detailLayoutFirmWorkingHoursHeader = (TextView)mainLocationDetailLayout.findViewById(R.id.firm_working_hours_headers);
        detailLayoutFirmWorkingHours = (TextView)mainLocationDetailLayout.findViewById(R.id.firm_working_hours);
        detailLayoutDistance = (TextView)mainLocationDetailLayout.findViewById(R.id.distance);
        detailLayoutSelectLocationButton = (Button) mainLocationDetailLayout.findViewById(R.id.bukoli_select_location_button);
        detailLayoutCloseButton = (ImageButton) mainLocationDetailLayout.findViewById(R.id.close_button);
        detailLayoutCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        phoneNumber = (EditText) mainAddingSuccessLayout.findViewById(R.id.phone_number);
        phoneNumber.addTextChangedListener(Utils.getPhoneFormatTextWatcher(phoneNumber));
        phoneErrorText = (TextView) mainAddingSuccessLayout.findViewById(R.id.error_text);
        saveButton = (Button)mainAddingSuccessLayout.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brackets and spaces added by the formatting watcher are stripped and a
                // leading 0 is prefixed: (123) 456 78 90 becomes 01234567890, eleven characters,
                // which passes. Anything shorter shows the error text and sends nothing.
                String phoneValue = "0" + phoneNumber.getText().toString().replace("(", "").replace(")", "").replace(" ", "").toString();
                if(phoneValue.length() < 11) {
                    phoneErrorText.setVisibility(View.VISIBLE);
                }
                else {

                    InputMethodManager imm =
                            (InputMethodManager)BukoliDialog.this.context.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden, using the phone field's window token, before the
                    // number is handed on.
                    imm.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);

                    onLocationSelectedHandler.onLocationCompleted(phoneValue);
                }
            }
        });

        firmLocationImage = (ImageView) mainLocationImageLayout.findViewById(R.id.firm_image);
        firmLocationHeader = (TextView) mainLocationImageLayout.findViewById(R.id.firm_name);
        locationImageCloseButton = (ImageButton) mainLocationImageLayout.findViewById(R.id.close_button);
        locationImageCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        locationSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search needs a place chosen from the autocomplete suggestions; typed text
                // alone is not looked up.
                if(selectedLocationId != null && !selectedLocationId.isEmpty()) {
                    GoogleRestAdapter.getInstance().getGoogleAPIFactory().getGoogleLocationDetail(
                            selectedLocationId,
                            "YOUR_GOOGLE_API_KEY",
                            new Callback<GooglePlaces.Root>() {
                                @Override
                                public void success(GooglePlaces.Root root, Response response) {
                                    // Coordinates come from result.geometry.location in the
                                    // place-details response.
                                    double latitude = root.getResult().getGeometry().getLocation().getLat();
                                    double longitude = root.getResult().getGeometry().getLocation().getLng();

                                    if(onLocationChangedHandler != null) {
                                        // Longitude is passed first, matching the
                                        // OnLocationChanged signature.
                                        onLocationChangedHandler.onLocationChanged(longitude, latitude);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        showLayout(currentDialog);
    }

    /**
     * All five panels are hidden first so exactly one ends up visible, faded in. INFO, and any
     * value without its own case, falls through to the info panel.
     */
    private void showLayout(Dialogs layoutToShow) {
        mainInfoLayout.setVisibility(View.GONE);
        mainAddressSearchLayout.setVisibility(View.GONE);
        mainLocationDetailLayout.setVisibility(View.GONE);
        mainAddingSuccessLayout.setVisibility(View.GONE);
        mainLocationImageLayout.setVisibility(View.GONE);

        switch (layoutToShow) {
            case ADDRESS_SEARCH: {
                mainAddressSearchLayout.setVisibility(View.VISIBLE);
                mainAddressSearchLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            } break;
            case LOCATION_DETAIL: {
                mainLocationDetailLayout.setVisibility(View.VISIBLE);
                mainLocationDetailLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

                // The detail views are refilled each time this panel is shown, so they reflect the
                // locationData set most recently.
                fillLocationData();
            } break;
            case ADDING_SUCCESS: {
                mainAddingSuccessLayout.setVisibility(View.VISIBLE);
                mainAddingSuccessLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            } break;
            case LOCATION_IMAGE: {
                mainLocationImageLayout.setVisibility(View.VISIBLE);
                mainLocationImageLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

                // Without a prior setLocationImageData call, the image panel opens with no image
                // or header.
                if(locationImageData!=null)
                {
                    MarkafoniApplication.getInstance().getPicasso().load(locationImageData.imageUrl).into(firmLocationImage);
                    firmLocationHeader.setText(locationImageData.header);
                }
            } break;
            case INFO:
            default:
            {
                mainInfoLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                mainInfoLayout.setVisibility(View.VISIBLE);
            } break;
        }
    }

    private void fillLocationData() {
        // The thumbnail address is the string resource formatted with the point code, then passed
        // through BuildConfig.url.
        String imageThumbURL = com.obvevex.markafoni.BuildConfig.url(String.format(context.getResources().getString(R.string.bukoli_location_image_thumbnail), locationData.jetonPointCode));
        String imageURL = String.format(context.getResources().getString(R.string.bukoli_location_image), locationData.jetonPointCode);

        MarkafoniApplication.getInstance().getPicasso().load(imageThumbURL).into(detailLayoutFirmImage);

        detailLayoutFirmName.setText(locationData.jetonPointName);
        detailLayoutFirmAddress.setText(locationData.address);

        // The header column has weekday, Saturday and Sunday labels, one per line, to pair with
        // the hours built below.
        detailLayoutFirmWorkingHoursHeader.setText(Html.fromHtml(
                "<b>" + context.getResources().getString(R.string.bukoli_days_weekday) + ":</b>" +
                "<br>" +
                "<b>" + context.getResources().getString(R.string.bukoli_days_saturday) + ":</b>" +
                "<br>" +
                "<b>" + context.getResources().getString(R.string.bukoli_days_sunday) + ":</b>"
        ));

        String workingHoursValues = "";
        try {
            // Entries 0, 5 and 6 of workingHours fill the weekday, Saturday and Sunday lines. A
            // working entry gives start-end, such as 09:00-18:00; a non-working one gives the
            // closed text. With fewer than seven entries, get throws before += assigns, so the
            // hours text stays empty.
            workingHoursValues +=
                (locationData.workingHours.get(0).isWorking ? locationData.workingHours.get(0).startHour + "-" + locationData.workingHours.get(0).endHour + "<br>" : "Kapalı" + "<br>") +
                (locationData.workingHours.get(5).isWorking ? locationData.workingHours.get(5).startHour + "-" + locationData.workingHours.get(5).endHour + "<br>" : "Kapalı" + "<br>") +
                (locationData.workingHours.get(6).isWorking ? locationData.workingHours.get(6).startHour + "-" + locationData.workingHours.get(6).endHour : "Kapalı");
        }
        catch(Exception e) {
        }

        int distanceMeters = 0;

        // With no supplied distance, the straight-line distance in meters from the point to
        // lastMapPosition is computed and truncated, so 1234.8 shows as 1234 mt; lastMapPosition
        // must then be non-null.
        if(locationData.distance == null) {
            Location location1 = new Location("");
            location1.setLatitude(locationData.latitude);
            location1.setLongitude(locationData.longitude);

            Location location2 = new Location("");
            location2.setLatitude(locationData.lastMapPosition.latitude);
            location2.setLongitude(locationData.lastMapPosition.longitude);

            distanceMeters = (int) location1.distanceTo(location2);

            detailLayoutDistance.setText(distanceMeters + " mt");
        }
        else {
            distanceMeters = (int)locationData.getDistanceAsMeters();

            detailLayoutDistance.setText(distanceMeters + " mt");
        }

        detailLayoutFirmWorkingHours.setText(Html.fromHtml(workingHoursValues));

        // Each fill replaces this listener. It switches to the phone panel, focuses the field and
        // forces the keyboard open for it.
        detailLayoutSelectLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLayout(Dialogs.ADDING_SUCCESS);

                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                phoneNumber.requestFocus();
                imm.showSoftInput(phoneNumber, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Only stores the data; it is read the next time the detail panel is shown.
     */
    public void setLocationData(BukoliLocation data) {
        locationData = data;
    }

    /**
     * Replaces any earlier image data; it is read when the LOCATION_IMAGE panel is shown.
     */
    public void setLocationImageData(String imageUrl, String headerTitle) {
        locationImageData = new LocationImageData();
        locationImageData.imageUrl = imageUrl;
        locationImageData.header = headerTitle;
    }

    @Override
    public void onLocationChanged(Double longitude, Double latitude) {

    }

    /**
     * Choosing a suggestion only records its id and closes the keyboard; the detail lookup waits
     * for the search button.
     */
    @Override
    public void onLocationChanged(String locationId) {
        selectedLocationId = locationId;

        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
    }

    /**
     * Each value names one panel that showLayout can display.
     */
    public enum Dialogs {
        INFO,
        ADDRESS_SEARCH,
        LOCATION_DETAIL,
        ADDING_SUCCESS,
        LOCATION_IMAGE
    }

    /**
     * The fields start as empty strings rather than null.
     */
    public class LocationImageData {
        public String imageUrl;
        public String header;

        public LocationImageData() {
            imageUrl = "";
            header = "";
        }
    }

    /**
     * onLocationCompleted receives the phone number with the leading 0 already added by the save
     * button.
     */
    public interface OnLocationSelected {
        void onLocationCompleted(String phoneNumber);
        void onLocationSelected(BukoliLocation data);
    }
}
