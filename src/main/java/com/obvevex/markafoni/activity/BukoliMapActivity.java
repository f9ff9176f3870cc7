/*
 * Lets the user search for a place, finds nearby Bukoli pickup points around it, and shows them as
 * numbered map markers or as a list. The chosen point is then saved as a Bukoli address on the
 * current basket. Control runs from the address-search dialog or the search box, through a Google
 * place-detail lookup, into onLocationChanged. That method queries the points service and fills
 * both the marker manager and a new BukoliAdapter. setMode decides which of the map, list, search
 * bar and overlay are visible. Picking a point stores it in selectedBukoliLocation, and
 * onLocationCompleted later reads that field to build and post the address.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.GoogleRestAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.CustomObjectsResponse;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.APIError;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.model.address.BukoliLocation;
import com.obvevex.markafoni.model.address.GooglePlaces;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.BukoliMapManager;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.BukoliDialog;
import com.obvevex.markafoni.view.GooglePlacesAutoCompleteTextView;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class BukoliMapActivity extends BaseActivity implements GooglePlacesAutoCompleteTextView.OnLocationChanged, OnMapReadyCallback, BukoliMapManager.OnMarkerSelected, BukoliDialog.OnLocationSelected {

    /**
     * Screen states applied by setMode. LOADING shows only the overlay, and STATIC_SEARCH shows
     * only the search dialog over an otherwise hidden layout.
     */
    private enum Mode {
        STATIC_SEARCH, MAP_VIEW, LIST_VIEW, LOADING
    }

    //UI
    @InjectView(R.id.bukoli_dialog_location_search_autocompletetextview) GooglePlacesAutoCompleteTextView searchBox;
    @InjectView(R.id.top_search_layout) LinearLayout searchGroup;
    @InjectView(R.id.bukoli_dialog_location_search_button) Button searchButton;
    @InjectView(R.id.change_to_listview) Button listViewModeButton;
    @InjectView(R.id.change_to_mapview) Button mapViewModeButton;
    @InjectView(R.id.bukoli_points_listview) ListView bukoliPointsListView;
    @InjectView(R.id.loading_overlay) FrameLayout loadingOverlay;

    //Variables
    private BukoliAdapter bukoliAdapter;
    /**
     * Holds only the most recently created dialog. Each new dialog replaces this reference, so
     * later dismiss calls act on the newest one.
     */
    private BukoliDialog bukoliDialog;
    /**
     * Place id last picked in the autocomplete box; the search button sends this id, not the typed
     * text, to the detail lookup.
     */
    private String selectedGooglePlacesId;
    private SupportMapFragment mapFragment;
    /**
     * Centre of the last searched place. It is copied into a tapped location and is the reference
     * point for list rows that arrive without a distance.
     */
    private LatLng lastMapPosition;

    private Mode selectedMode;
    /**
     * Point last tapped on the map or chosen in the list; onLocationCompleted reads it, so one of
     * onMarkerSelected or onLocationSelected must run first.
     */
    private BukoliLocation selectedBukoliLocation;


    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText(R.string.bukoli_map_activity_title);
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The manager is a shared singleton, so it is bound to this activity before the map
        // exists; onResume, onPause and onDestroy forward the lifecycle to it.
        BukoliMapManager.getInstance().init(this);

        searchBox.setOnLocationChangedListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty box is required, but the request uses selectedGooglePlacesId from
                // the autocomplete callback rather than the box text.
                if (searchBox.getText().length() >= 1) {
                    // Markers from the previous search are cleared before the new place is
                    // resolved.
                    BukoliMapManager.getInstance().cleanMarkers();
                    GoogleRestAdapter.getInstance().getGoogleAPIFactory().
                            getGoogleLocationDetail(selectedGooglePlacesId, "YOUR_GOOGLE_API_KEY", new Callback<GooglePlaces.Root>() {
                                @Override
                                public void success(GooglePlaces.Root root, Response response) {
                                    // A reply without a result does nothing further; otherwise the
                                    // coordinates go to onLocationChanged in its
                                    // longitude-then-latitude order.
                                    if (root != null && root.getResult() != null) {
                                        double latitude = root.getResult().getGeometry().getLocation().getLat();
                                        double longitude = root.getResult().getGeometry().getLocation().getLng();
                                        hideKeyboard(searchBox);
                                        onLocationChanged(longitude, latitude);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A popup appears only when the server sent a response; an
                                    // error without one, such as a lost connection, ends without a
                                    // message.
                                    hideLoadingIndicator();
                                    if (error != null && error.getResponse() != null) {
                                        localizedErrorPopup(error);
                                    }
                                }
                            });
                }
            }
        });
        listViewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Disable listview mode when there is no jeton point.
                if (bukoliAdapter != null && bukoliAdapter.getCount() >= 1) {
                    setMode(Mode.LIST_VIEW);
                }
            }
        });
        mapViewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(Mode.MAP_VIEW);
            }
        });

        // The overlay starts hidden; LOADING is the only mode in setMode that shows it.
        loadingOverlay.setVisibility(View.GONE);

        // mapFragment must be assigned here, because setMode reads its view in every mode.
        // setRetainInstance keeps the fragment instance across configuration changes such as
        // rotation.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mapFragment.setRetainInstance(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BukoliMapManager.getInstance().resume(this);
        AnalyticsManager.getInstance().trackPage("Bukoli add new point screen");
    }


    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bukoli_map;
    }


    /*
    * Callbacks
    * */

    @Override
    protected Context getRealContext() {
        return this;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The first mode opens the address-search dialog; the map stays hidden until that dialog
        // is dismissed or a location arrives.
        setMode(Mode.STATIC_SEARCH);
        //Init manager
        BukoliMapManager.getInstance().setGoogleMap(googleMap);
        BukoliMapManager.getInstance().setOnLocationSelectedHandler(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen; other items return whatever the base class reports.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onLowMemory() {
        // Markers are dropped before the base handling to free memory; the next search adds them
        // again.
        BukoliMapManager.getInstance().cleanMarkers();
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        BukoliMapManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BukoliMapManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(String placeId) {
        // Only records the id; the search button later turns it into coordinates.
        selectedGooglePlacesId = placeId;
    }



    /**
     * On marker click on {@link com.obvevex.markafoni.util.BukoliMapManager},it`s open dialog for {@link com.obvevex.markafoni.model.address.BukoliLocation}
     */
    @Override
    public void onMarkerSelected(BukoliLocation bukoliLocation) {
        // The searched centre is attached to the tapped location so it travels with it into the
        // detail dialog.
        selectedBukoliLocation = bukoliLocation;
        selectedBukoliLocation.lastMapPosition = lastMapPosition;
        bukoliDialog = new BukoliDialog(this, this, this, BukoliDialog.Dialogs.LOCATION_DETAIL, false);
        bukoliDialog.setCancelable(true);
        bukoliDialog.setLocationData(bukoliLocation);
        bukoliDialog.show();
      
    }

    @Override
    public void onLocationChanged(final Double longitude, final Double latitude) {
        // LatLng takes latitude first, so the parameter order is swapped here. The stored value
        // feeds list distances and onMarkerSelected.
        lastMapPosition = new LatLng(latitude, longitude);
        // If the open dialog is the address-search one, dismissing it also runs its listener,
        // which calls setMode(MAP_VIEW); the call below does the same, so the map view results
        // either way.
        if (bukoliDialog != null) {
            bukoliDialog.dismiss();
        }
        setMode(Mode.MAP_VIEW);
        BukoliMapManager.getInstance().setPosition(latitude, longitude);
        showLoadingIndicator();
        RestControllerFactory.getInstance().getCustomerFactory().
                getBukoliLocations(longitude, latitude, new Callback<CustomObjectsResponse>() {
                    @Override
                    public void success(CustomObjectsResponse customObjectsResponse, Response response) {
                        hideLoadingIndicator();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The service reports the found locations through a 400 error body
                        if (error.getResponse() != null && error.getResponse().getStatus() == 400) {
                            APIError apiError;
                            // The cast requires the body to be a TypedByteArray. The JSON is an
                            // APIError whose fault arguments hold a status code and a status
                            // message.
                            String error_json_body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                            Gson gson = GsonBuilder.getGsonInstance();
                            apiError = gson.fromJson(error_json_body, APIError.class);
                            String status_code = apiError.getFault().getArguments().getStatusCode();
                            // For found, the status message is itself a JSON array of
                            // BukoliLocation. It is parsed a second time with a TypeToken so Gson
                            // keeps the element type.
                            if (status_code.toLowerCase().equals("found")) {
                                String jsonData = apiError.getFault().getArguments().getStatusMessage();
                                Gson gsonList = GsonBuilder.getGsonInstance();
                                Type listType = new TypeToken<List<BukoliLocation>>() {
                                }.getType();
                                List<BukoliLocation> bukoliAddressList = gsonList.fromJson(jsonData, listType);
                                // Markers are numbered from 1 in list order to match the list
                                // rows, which print position + 1. For example, the third location
                                // gets marker 3 and the row label "3. " plus its name.
                                int index = 0;
                                for (BukoliLocation b : bukoliAddressList) {
                                    index += 1;
                                    BukoliMapManager.getInstance().addMarker(b, index);
                                }
                                if (bukoliAddressList.size() > 0) {
                                    listViewModeButton.setVisibility(View.VISIBLE);
                                }
                                // The adapter is replaced on every successful search, not updated
                                // in place.
                                bukoliAdapter = new BukoliAdapter(getApplicationContext(), bukoliAddressList);
                                bukoliPointsListView.setAdapter(bukoliAdapter);
                            } else if (status_code.toLowerCase().equals("not_found")) {
                                // Clearing the adapter also makes the list-mode button ignore
                                // clicks and stops MAP_VIEW from showing that button.
                                bukoliAdapter = null;
                                bukoliPointsListView.setAdapter(null);
                                listViewModeButton.setVisibility(View.GONE);
                                if (apiError.getFault().getArguments().getStatusMessage() != null) {
                                    String error_message = apiError.getFault().getArguments().getStatusMessage();
                                }
                                localizedErrorPopup(error);
                            }
                        } else if (error.getResponse() != null) {
                            localizedErrorPopup(error);
                        }
                        // Runs after every branch, including a 400 whose status code is neither
                        // found nor not_found, which shows no popup.
                        hideLoadingIndicator();
                    }
                });
    }

    @Override
    public void onLocationSelected(BukoliLocation bukoliLocation) {
        // Closes the detail, image or search dialog if one is showing. A list row's select button
        // can call this with no dialog open.
        if (bukoliDialog != null) {
            if (bukoliDialog.isShowing()) {
                bukoliDialog.dismiss();
            }
        }

        // The stored location is what onLocationCompleted turns into an address; the
        // ADDING_SUCCESS dialog that follows gets no location data.
        selectedBukoliLocation = bukoliLocation;
        bukoliDialog = new BukoliDialog(this, this, this, BukoliDialog.Dialogs.ADDING_SUCCESS, false);
        bukoliDialog.setCancelable(true);
        bukoliDialog.show();
    }

    @Override
    public void onLocationCompleted(String phoneNumber) {
        if (bukoliDialog != null) {
            bukoliDialog.dismiss();
        }
        // Fields are copied from selectedBukoliLocation, which must be non-null here. The name
        // comes from client preferences and the phone number from the caller.
        Address address = new Address();
        address.setCity(selectedBukoliLocation.cityName);
        address.setTownship(selectedBukoliLocation.boroughName);
        address.setDistrict(selectedBukoliLocation.neighborhoodName);
        address.setAddress1(selectedBukoliLocation.address);
        address.setC_bukoliPhone(phoneNumber);
        address.setC_bukoliPointCode(selectedBukoliLocation.jetonPointCode);
        address.setC_bukoliPointName(selectedBukoliLocation.jetonPointName);
        address.setFirst_name(MarkafoniApplication.getClientPreferences().getFirstName());
        address.setLast_name(MarkafoniApplication.getClientPreferences().getLastName());
        address.setCountry_code("TR");
        showLoadingIndicator();
        RestControllerFactory.getInstance().getBasketFactory().
                createBukoliAddress(BasketManager.getInstance().getETag(), BasketManager.getInstance().getCurrentBasketId(), address, new Callback<Basket>() {
                    @Override
                    public void success(final Basket integerBasketResponse, Response response) {
                        hideLoadingIndicator();
                        // Only after the server accepts the address does the next screen open,
                        // receiving the chosen point code.
                        NavigationHelper.getInstance().startBukoliAddressSelectionActivity(BukoliMapActivity.this, selectedBukoliLocation.jetonPointCode);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingIndicator();
                        if (error != null && error.getResponse() != null) {
                            localizedErrorPopup(error);
                        }
                    }
                });
    }

    public void setMode(Mode mode) {
        // All six managed views are hidden first, so each case lists exactly what is visible in
        // that mode and nothing carries over from the previous mode.
        searchGroup.setVisibility(View.GONE);
        listViewModeButton.setVisibility(View.GONE);
        mapViewModeButton.setVisibility(View.GONE);
        bukoliPointsListView.setVisibility(View.GONE);
        mapFragment.getView().setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        switch (mode) {
            case LOADING:
                loadingOverlay.setVisibility(View.VISIBLE);
                break;
            case STATIC_SEARCH:
                // The search dialog gets null as its third argument, unlike the other dialogs,
                // which receive this activity.
                bukoliDialog = new
                        BukoliDialog(this, BukoliMapActivity.this, null, BukoliDialog.Dialogs.ADDRESS_SEARCH, false);
                bukoliDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        searchGroup.setVisibility(View.VISIBLE);
                    }
                });
                bukoliDialog.setCancelable(true);
                // Cancelling or dismissing the search dialog switches to the map view.
                bukoliDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setMode(Mode.MAP_VIEW);
                    }
                });
                bukoliDialog.show();
                break;
            case MAP_VIEW:
                searchGroup.setVisibility(View.VISIBLE);
                // The list button appears only when the last search produced at least one point.
                if (bukoliAdapter != null && bukoliAdapter.getCount() > 0) {
                    listViewModeButton.setVisibility(View.VISIBLE);
                }
                mapFragment.getView().setVisibility(View.VISIBLE);
                break;
            case LIST_VIEW:
                searchGroup.setVisibility(View.VISIBLE);
                mapViewModeButton.setVisibility(View.VISIBLE);
                bukoliPointsListView.setVisibility(View.VISIBLE);
                break;
            default:
                searchGroup.setVisibility(View.VISIBLE);
                mapViewModeButton.setVisibility(View.VISIBLE);
                bukoliPointsListView.setVisibility(View.VISIBLE);
                break;
        }

        selectedMode = mode;
    }



    /**
     * Lists the found Bukoli points; tapping an image opens it in a bukoliDialog.
     */

    public class BukoliAdapter extends ArrayAdapter<BukoliLocation> {

        private LayoutInflater inflater;
        private Context context;

        public BukoliAdapter(Context context, List<BukoliLocation> bukoliList) {
            // The list is copied to an array, which ArrayAdapter wraps as a fixed-size list;
            // adding or removing items through the adapter would throw.
            super(context, R.layout.bukoli_listview_item, bukoliList.toArray(new BukoliLocation[bukoliList.size()]));
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder view;
            // A recycled row brings its ViewHolder in the tag, so findViewById runs only when a
            // new row is inflated.
            if (convertView != null && convertView.getTag() != null) {
                view = (ViewHolder) convertView.getTag();
            } else {
                view = new ViewHolder();
                convertView = inflater.inflate(R.layout.bukoli_map_listview_item, null);
                view.firmImage = (ImageView) convertView.findViewById(R.id.firm_image);
                view.distance = (TextView) convertView.findViewById(R.id.distance);
                view.firmName = (TextView) convertView.findViewById(R.id.firm_name);
                view.firmAddress = (TextView) convertView.findViewById(R.id.firm_address);
                view.firmWorkingHoursHeader = (TextView) convertView.findViewById(R.id.firm_working_hours_headers);
                view.firmWorkingHours = (TextView) convertView.findViewById(R.id.firm_working_hours);
                view.selectLocationButton = (Button) convertView.findViewById(R.id.bukoli_select_location_button);
                convertView.setTag(view);
            }

            //Separates the rows in different colors.(even & odd)
            if (position % 2 == 1) {
                // Both branches set a colour because a recycled row keeps the background from its
                // earlier position. For example, position 1, the second row, gets the alternate
                // colour.
                convertView.setBackgroundColor(getResources().getColor(R.color.bukoli_list_alternate_color));
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }

            // Both URLs are built by filling a string format with the point code; the thumbnail is
            // loaded now, while the full image is used only when tapped.
            final String imageThumbURL = com.obvevex.markafoni.BuildConfig.url(String.format(getString(R.string.bukoli_location_image_thumbnail), getItem(position).jetonPointCode));
            final String imageURL = com.obvevex.markafoni.BuildConfig.url(String.format(getString(R.string.bukoli_location_image), getItem(position).jetonPointCode));
            MarkafoniApplication.getInstance().getPicasso().load(imageThumbURL).into(view.firmImage);


            /**
             * When click to image,it`s open dialog for image.
             */
            view.firmImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bukoliDialog = new
                            BukoliDialog(BukoliMapActivity.this, BukoliMapActivity.this, BukoliMapActivity.this, BukoliDialog.Dialogs.LOCATION_IMAGE, false);
                    bukoliDialog.setCancelable(true);
                    bukoliDialog.setLocationImageData(imageURL, getItem(position).jetonPointName);
                    bukoliDialog.show();
                }
            });

            // Rows are numbered from 1 to match the marker numbers added in onLocationChanged.
            view.firmName.setText((position + 1) + ". " + getItem(position).jetonPointName);
            view.firmAddress.setText(getItem(position).address);
            // Three bold labels for weekday, Saturday and Sunday, separated by line breaks to sit
            // beside the three hour lines.
            view.firmWorkingHoursHeader.setText(Html.fromHtml("<b>" + getResources().getString(R.string.bukoli_days_weekday) + ":</b><br><b>" + getResources().getString(R.string.bukoli_days_saturday) + ":</b><br><b>" + getResources().getString(R.string.bukoli_days_sunday) + ":</b>"));
            String workingHours = "\n";
            try {
                // Entries 0, 5 and 6 of workingHours fill the weekday, Saturday and Sunday lines,
                // each as start-end, or Kapalı when isWorking is false. The whole sum is built
                // before the +=, so if any lookup throws, workingHours stays the lone newline.
                workingHours += (getItem(position).workingHours.get(0).isWorking ? getItem(position).workingHours.get(0).startHour + "-" + getItem(position).workingHours.get(0).endHour + "<br>" : "Kapalı<br>")
                        + (getItem(position).workingHours.get(5).isWorking ? getItem(position).workingHours.get(5).startHour + "-" + getItem(position).workingHours.get(5).endHour + "<br>" : "Kapalı<br>")
                        + (getItem(position).workingHours.get(6).isWorking ? getItem(position).workingHours.get(6).startHour + "-" + getItem(position).workingHours.get(6).endHour : "Kapalı");
            } catch (Exception e) {
            }
            // When the service gave no distance, it is measured from the point to the last
            // searched centre, which onLocationChanged set before any list existed.
            if (getItem(position).distance == null) {
                Location locationA = new Location("");
                locationA.setLatitude(getItem(position).latitude);
                locationA.setLongitude(getItem(position).longitude);
                Location locationB = new Location("");
                locationB.setLatitude(lastMapPosition.latitude);
                locationB.setLongitude(lastMapPosition.longitude);
                // distanceTo returns metres as a float; the int cast truncates, so 1234.8 shows as
                // 1234 mt.
                float distance = locationA.distanceTo(locationB);
                view.distance.setText((int) distance + " mt");
            } else {
                view.distance.setText((int) getItem(position).getDistanceAsMeters() + " mt");
            }
            view.firmWorkingHours.setText(Html.fromHtml(workingHours));

            /**
             * When click to the "select" button, the location is selected and the success dialog is shown.
             */
            view.selectLocationButton.setOnClickListener(new View.OnClickListener() {
                // The listener is set again on every bind so a recycled row selects its current
                // position, not the one it showed before.
                @Override
                public void onClick(View view) {
                    onLocationSelected(getItem(position));
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views in the row's tag so rebinding skips the lookups.
     */
    public static class ViewHolder {
        public ImageView firmImage;
        public TextView distance;
        public TextView firmName;
        public TextView firmAddress;
        public TextView firmWorkingHours;
        public TextView firmWorkingHoursHeader;
        public Button selectLocationButton;
    }


}
