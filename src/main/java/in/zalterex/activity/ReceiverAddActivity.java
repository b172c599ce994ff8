/*
 * Lets the user register a controller by MAC id and nick name. A click validates both fields,
 * shows a progress dialog and queues a ReceiverAssignRequest job. The later ReceiverAssign result
 * closes that dialog and either shows the error or finishes the screen, so the dialog field is
 * shared between the click handler and the result handler.
 */
package in.zalterex.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.http.model.ReceiverAssign;

public class ReceiverAddActivity extends BaseActivity {

    @Bind(R.id.mac_id)
    EditText mMacID;


    @Bind(R.id.controller_nick_name)
    EditText mNickName;

    @Bind(R.id.submit)
    Button mSubmit;

    /**
     * Created on each valid submit and dismissed when the ReceiverAssign result arrives.
     */
    private AlertDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiver_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickName = mNickName.getText().toString().trim();
                String macId = mMacID.getText().toString().trim();
                // The MAC id is checked first, so with both fields blank only the MAC id message
                // shows. Both values are trimmed, so input of only spaces counts as empty.
                if (macId.length() > 0) {
                    if (nickName.length() > 0) {
                        progressDialog = new SpotsDialog(ReceiverAddActivity.this, getString(R.string.load_receiver_dialog));
                        progressDialog.show();
                        AlphaOne.getInstance().jobManager.addJobInBackground(new ReceiverAssignRequest(macId, nickName));
                        mMacID.clearFocus();
                        mNickName.clearFocus();
                    } else {
                        Toast.makeText(ReceiverAddActivity.this, "Please provide module nick name",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReceiverAddActivity.this, "Please enter mac id",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Receives the ReceiverAssign result of the queued job on the main thread. On failure the
     * screen stays open and shows the server's description.
     */
    public void onEventMainThread(ReceiverAssign response) {
        progressDialog.dismiss();
        if (response.success) {
            onAddSuccess();
        } else {
            Toast.makeText(this, response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties both fields before finishing the screen.
     */
    public void onAddSuccess() {
        Toast.makeText(this, "New Controller added", Toast.LENGTH_SHORT).show();
        mMacID.setText("");
        mNickName.setText("");
        mMacID.clearFocus();
        mNickName.clearFocus();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMacID.clearFocus();
        mNickName.clearFocus();
    }

}
