/*
 * Asks for a mobile number and, when the chat button is pressed, opens a WhatsApp chat for it
 * through the send link, restricted to the WhatsApp package. An empty field only shows an error on
 * the field and keeps the dialog open.
 */
package app.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.allinoneshopping.shopyard.R;
import com.dorreno.utility.AppUtils;

/**
 * Direct WhatsApp chat using a mobile number, without saving it as a contact.
 */
public class WhatsAppDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_whatsapp, container, false);
        final EditText mobileEdit = v.findViewById(R.id.edt_mobile);
        v.findViewById(R.id.btn_chat).setOnClickListener(view -> {
            if (AppUtils.isEditTextEmpty(mobileEdit)) {
                mobileEdit.setError("Please enter mobile no.");
                return;
            }
            // The number is trimmed and then appended exactly as typed. The dialog closes after
            // the attempt whether or not the app was found.
            openChat(mobileEdit.getText().toString().trim());
            dismiss();
        });
        return v;
    }

    private void openChat(String mobileNo) {
        if (AppUtils.isPackageInstalled(requireContext(), "com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo));
            // setPackage limits the link to that one app, so it is not offered to a browser.
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } else {
            Toast.makeText(requireContext(), "Please install whatsApp", Toast.LENGTH_SHORT).show();
        }
    }
}
