package com.meltator.gcc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The phone-number screen, in search or block mode: MainActivity gives it only the button text
 * ("searchButtonText") and the field's hint ("hint"). A number is handed to the contacts app, which
 * shows the contact with that number or offers to create one.
 */
public class SearchNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number);

        final EditText numberEditText = findViewById(R.id.numberEditText);
        Button searchButton = findViewById(R.id.searchButton);

        numberEditText.setHint(getIntent().getStringExtra("hint"));
        searchButton.setText(getIntent().getStringExtra("searchButtonText"));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = numberEditText.getText().toString();

                if (number.isEmpty()) {

                    numberEditText.setError(getString(R.string.number_required));

                } else {

                    startActivity(new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + number)));
                }
            }
        });
    }
}
