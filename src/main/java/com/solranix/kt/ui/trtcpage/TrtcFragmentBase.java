package com.solranix.kt.ui.trtcpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solranix.kt.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TrtcFragmentBase#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrtcFragmentBase extends Fragment {
    /**
     * Bundle key for the page index.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int pageIndex;

    /**
     * The framework recreates fragments through this no-argument constructor, so state must travel
     * in the arguments.
     */
    public TrtcFragmentBase() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TrtcFragmentBase.
     */
    public static TrtcFragmentBase newInstance(int param1) {
        // The index goes into the arguments Bundle because it is restored when the system
        // recreates the fragment, unlike a constructor field.
        TrtcFragmentBase fragment = new TrtcFragmentBase();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trtc_base, container, false);
        TextView  test = (TextView) view.findViewById(R.id.test);
        // "" + makes a String. setText(int) would treat the number as a string resource ID.
        test.setText("" + pageIndex);
        return view;
    }
}
