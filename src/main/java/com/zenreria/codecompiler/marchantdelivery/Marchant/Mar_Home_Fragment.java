/*
 * Takes a new delivery order from the merchant. The submit button checks the network, hides the
 * keyboard, reads four fields and stops at the first invalid one, showing an error on that field.
 * A valid entry gets a formatted timestamp and Home_Activity.UID, is built into an ITEM with its
 * three status flags false, and is written under a new push key in "ORDER". After the write call
 * it shows a toast and replaces itself with a fresh form tagged "home_main", so the back-press
 * rule in Home_Activity keeps working.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.HideKeyBoard;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Network;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Progress;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Mar_Home_Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    EditText etName, etNumber, etAddress, etDetails;
    Button btnSubmit;

    String date,name,number,address,details;

    public Mar_Home_Fragment() {

    }

    /**
     * Puts the two strings into the arguments Bundle for onCreate to copy into the fields;
     * Home_Activity and createEntry build this fragment with the plain constructor instead.
     */
    public static Mar_Home_Fragment newInstance(String param1, String param2) {
        Mar_Home_Fragment fragment = new Mar_Home_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mar__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared by the click handler and createEntry; each validation branch dismisses it before
        // returning so it never stays on screen after a rejected entry.
        final Progress progress = new Progress(getActivity());

        etName = view.findViewById(R.id.et_mar_customerName);
        etNumber = view.findViewById(R.id.et_mar_customerPhone);
        etAddress = view.findViewById(R.id.et_mar_customerAddress);
        etDetails = view.findViewById(R.id.et_mar_customerItem);

        btnSubmit = view.findViewById(R.id.btn_mar_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Network.isNetworkAvailable(getActivity())){

                    HideKeyBoard.hideKeyboard(getActivity());

                    progress.show();

                    // Errors from an earlier attempt are cleared first so only the field failing
                    // this time is marked; the details field is never validated.
                    etName.setError(null);
                    etAddress.setError(null);
                    etNumber.setError(null);

                    name = etName.getText().toString();
                    // The prefix adds three characters, so the length check below requires at
                    // least 11 typed characters: "01712345678" gives 14 and passes, while a
                    // 10-character entry gives 13 and is rejected.
                    number = "+88" + etNumber.getText().toString();
                    address = etAddress.getText().toString();
                    details = etDetails.getText().toString();

                    if (name.isEmpty()){
                        progress.dismiss();
                        etName.setError("কাস্টমারের নাম লিখুন");
                    }
                    else if (number.length() < 14){
                        progress.dismiss();
                        etNumber.setError("সঠিক নম্বর লিখুন");
                    }
                    else if (address.isEmpty()){
                        progress.dismiss();
                        etAddress.setError("কাস্টমারের ঠিকানা লিখুন");
                    }
                    else {
                        Calendar calendar = Calendar.getInstance();
                        // Produces text like "02-Jun-2020 02:05 PM", with the month name taken
                        // from the device locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                        date = simpleDateFormat.format(calendar.getTime());

                        // The last three arguments are the status flags; all false means
                        // Mar_Tracking_Fragment's filter lists this order and
                        // Mar_History_Fragment's does not.
                        ITEM singleItem = new ITEM(date,name,number,address,details,
                                Home_Activity.UID,false,false,false);

                        createEntry(singleItem,progress);
                    }
                }
                else {
                    Network.networkNotPresent(getActivity());
                }
            }
        });
    }

    /**
     * push() makes a unique key on the device with no round trip, and setValue stores the whole
     * ITEM under that key; nothing here waits for the server to confirm.
     */
    private void createEntry(ITEM singleItem, Progress progress) {

        String entryID = FirebaseDatabase.getInstance().getReference().child("ORDER").push().getKey();
        FirebaseDatabase.getInstance().getReference()
                .child("ORDER").child(entryID).setValue(singleItem);

        progress.dismiss();

        Toast.makeText(getActivity(),"এন্ট্রি সফল হয়েছে",Toast.LENGTH_SHORT).show();

        // Swapping in a new fragment empties the form; it also adds a back stack entry, so Back
        // afterwards returns to the filled-in form that was just submitted.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.marchant_container,new Mar_Home_Fragment(),"home_main")
                .commit();
    }
}
