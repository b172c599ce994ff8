/*
 * Shows the IR-style buttons of one stored remote so each can be paired or pressed. onCreate reads
 * the remote's buttons from Realm, reveals the matching views, dims the buttons that are not yet
 * learned, and wires click and long-click to the two request methods. pairButton and
 * sendButtonAction queue background jobs. The replies arrive as event-bus events: a RemotePair or
 * RemoteButtonAction reply only reports failure, while a RemoteUpdateResponseMqtt update changes
 * each button's learned state on screen and in Realm.
 */
package in.zalterex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.event.BooleanHolder;
import in.zalterex.data.db.RemoteRealm;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.RemoteButtonActionRequest;
import in.zalterex.jobs.RemotePairRequest;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.RemoteButtonAction;
import in.zalterex.http.model.RemotePair;
import in.zalterex.http.model.RemoteUpdateResponseMqtt;

import io.realm.Realm;

import java.util.ArrayList;

public class RemotePairActivity extends BaseActivity {

    /**
     * Progress dialog shown by pairButton. It is closed by a failed RemotePair reply or by the
     * next RemoteUpdateResponseMqtt update, so after a successful pair it stays open until the
     * update arrives.
     */
    private SpotsDialog dialog;
    /**
     * Filled in onCreate from the buttons of the remote. If it stays empty, the screen closes.
     */
    private final ArrayList<RemoteRealm> buttons = new ArrayList<>();
    /**
     * Id from the "id" intent extra, or null when the extras are missing. It is sent with every
     * pair and action request.
     */
    private String remoteId;

    @Override
    protected int getLayoutId() {
        // The layout depends on the type of the selected remote; other types use the TV layout
        int layoutId = R.layout.activity_remote_pair_tv;
        switch (new UserPreferences().getSelectedRemoteType()) {
            case "led":
                layoutId = R.layout.activity_remote_pair_led;
                break;
            case "ac":
                layoutId = R.layout.activity_remote_pair_ac;
                break;
            case "tv":
                break;
            case "curtain":
                layoutId = R.layout.activity_remote_pair_curtain;
                break;
        }
        return layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle extras = getIntent().getExtras();
        try {
            // With no extras, getExtras returns null and this call throws; the catch then leaves
            // remoteId null, so no buttons load and the screen closes.
            remoteId = extras.getString("id");
        } catch (Exception e) {
            remoteId = null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            if (remoteId != null) {
                // findFirst gives null when no remote has this id. The loop then throws, the outer
                // catch logs it, and buttons stays empty.
                ScenarioRealm remote = realm.where(ScenarioRealm.class).equalTo("id", remoteId).findFirst();
                for (RemoteRealm storedButton : remote.getButtons()) {
                    // Keeps what copy() returns, because the list is read in click handlers and
                    // events long after the Realm instance is closed below.
                    buttons.add(storedButton.copy());
                }
                setTitle("Pair ");
            }
        } catch (Exception e) {
            Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
        }
        realm.close();
        // This covers both a missing id and a read error, as well as a remote with no buttons.
        if (buttons.size() == 0) {
            // The toast is still shown after finish, using this activity as its context.
            finish();
            Toast.makeText(this, "Something is wrong with this device. Please create new one", Toast.LENGTH_SHORT).show();
        } else {
            for (final RemoteRealm button : buttons) {
                // Each button is shown by the view whose id is "tv_button_" followed by its number
                int id = getResources().getIdentifier("tv_button_" + button.getButtonNumber(), "id", getPackageName());
                // getIdentifier returns 0 when no such id exists. findViewById then normally finds
                // no view, so the button is skipped apart from setViewId.
                if (id >= 0) {
                    View buttonView = findViewById(id);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.VISIBLE);
                        if (button.isLearned()) {
                            // Learned buttons are fully opaque and unlearned ones are at 0.2
                            // alpha. A duration of 0 applies the change at once, with no fade.
                            buttonView.animate()
                                    .alpha(1f)
                                    .setDuration(0)
                                    .start();
                        } else {
                            buttonView.animate()
                                    .alpha(0.2f)
                                    .setDuration(0)
                                    .start();
                        }
                        // A long press always starts pairing, even for a learned button. Returning
                        // true consumes the press so the click listener does not also fire.
                        buttonView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                pairButton(button);
                                return true;
                            }
                        });
                        // A short press sends the learned code, or starts pairing when the button
                        // has not been learned yet.
                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (button.isLearned()) {
                                    sendButtonAction(button);
                                } else {
                                    pairButton(button);
                                }
                            }
                        });
                    }
                    // Saves the resolved view id so the update handler can find this button's view
                    // again.
                    button.setViewId(id);
                }
            }
        }
    }

    /**
     * Shows the progress dialog, switches the stored offline mode off, posts BooleanHolder(false)
     * on the app event bus, then queues the pair job for this button number and remote.
     */
    private void pairButton(RemoteRealm button) {
        dialog = new SpotsDialog(RemotePairActivity.this, getString(R.string.update_remote_button));
        dialog.show();
        RemotePair.Body body = new RemotePair.Body();
        body.buttonNumber = button.getButtonNumber();
        body.remoteId = remoteId;
        UserPreferences preferences = new UserPreferences();
        preferences.setOfflineMode(false);
        AppConfig.getEventBus().post(new BooleanHolder(false));
        AlphaOne.getInstance().jobManager.addJobInBackground(new RemotePairRequest(body));
    }

    /**
     * Unlike pairing, this shows no dialog. Only a failed reply is reported.
     */
    private void sendButtonAction(RemoteRealm button) {
        RemoteButtonAction.Body body = new RemoteButtonAction.Body();
        body.buttonNumber = button.getButtonNumber();
        body.remoteId = remoteId;
        AlphaOne.getInstance().jobManager.addJobInBackground(new RemoteButtonActionRequest(body));
    }

    /**
     * Called on the main thread by the event bus. Success needs no action here because the dialog
     * is closed by the MQTT update.
     */
    public void onEventMainThread(RemotePair remotePair) {
        if (!remotePair.success) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(this, "Not able to pair the last button. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(RemoteButtonAction action) {
        if (!action.success) {
            Toast.makeText(this, "Not able to process the last request. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches every updated button against every local button by button id. For each match, it
     * sets the learned flag, redraws the alpha and saves the flag. For example, an update of
     * button "X" with paired=false dims X to 0.2 and stores learned=false.
     */
    public void onEventMainThread(RemoteUpdateResponseMqtt update) {
        if (dialog != null) {
            dialog.dismiss();
        }
        for (final RemoteUpdateResponseMqtt.RemoteButton remoteButton : update.remotes) {
            for (final RemoteRealm button : buttons) {
                if (remoteButton.remoteButtonId.equals(button.getButtonId())) {
                    button.setLearned(remoteButton.paired);
                    View view = findViewById(button.getViewId());
                    if (view != null) {
                        view.animate()
                                .alpha(remoteButton.paired ? 1f : 0.2f)
                                .setDuration(0)
                                .start();
                    }
                    // Opens a separate Realm instance for each matched button and closes it after
                    // the write.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        if (remoteId != null) {
                            // The stored record is found by its remoteCode field, which is
                            // compared with the button id.
                            final RemoteRealm storedButton = realm.where(RemoteRealm.class).equalTo("remoteCode", button.getButtonId()).findFirst();
                            // Realm objects may only be changed inside a write transaction, so the
                            // flag is set through executeTransaction.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    storedButton.setLearned(remoteButton.paired);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
                    }
                    realm.close();
                }
            }
        }
    }

}
