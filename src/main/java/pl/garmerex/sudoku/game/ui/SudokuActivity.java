/*
 * onCreate builds the game screen and either restores the saved board or starts a new game from
 * the level's puzzle file. onPause saves the board and level so the next onCreate can resume them.
 * Touches reach selectCell, pressKey and releaseKey from the views; these update the GameState and
 * redraw. When a key press solves the board, the completion sound, the analytics event and the
 * promo chain run once. Promo endings such as an ad closing, a postponement or a declined rating
 * call continueWithoutPromo, which offers a new game. The banner hides while a dialog is shown.
 */
package pl.garmerex.sudoku.game.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.ads.AdController;
import pl.garmerex.sudoku.ads.consent.ConsentDialog;
import pl.garmerex.sudoku.ads.consent.ConsentManager;
import pl.garmerex.sudoku.dialog.BaseDialog;
import pl.garmerex.sudoku.dialog.util.RemoteConfig;
import pl.garmerex.sudoku.game.GamePresenter;
import pl.garmerex.sudoku.game.GameState;
import pl.garmerex.sudoku.game.board.ui.BoardView;
import pl.garmerex.sudoku.game.dialog.RateAppDialog;
import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.dialog.RateAppQuestionDialog;
import pl.garmerex.sudoku.game.keyboard.ui.KeyboardView;
import pl.garmerex.sudoku.game.level.EasyLevel;
import pl.garmerex.sudoku.game.level.HardLevel;
import pl.garmerex.sudoku.game.level.Level;
import pl.garmerex.sudoku.game.level.LevelFactory;
import pl.garmerex.sudoku.game.level.MediumLevel;
import pl.garmerex.sudoku.game.ui.actions.ActionChain;
import pl.garmerex.sudoku.game.ui.actions.impl.CounterPromoAction;
import pl.garmerex.sudoku.game.ui.actions.impl.CrossPromoAction;
import pl.garmerex.sudoku.game.ui.actions.impl.FallbackAction;
import pl.garmerex.sudoku.game.ui.actions.impl.ScreenerPromoAction;
import pl.garmerex.sudoku.game.ui.newgame.NewGameDialog;
import pl.garmerex.sudoku.game.ui.promo.DraughtsPromo;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.settings.SettingsActivity;
import pl.garmerex.sudoku.theme.ThemeManager;

/**
 * The game screen and the program's start: joins the game state with the board and keyboard
 * views, and the consent, ads, music and promo parts around a game.
 */
public class SudokuActivity extends AppCompatActivity
        implements AdController.AdCallback, BaseDialog.DialogListener {

    private BoardView boardView;
    private KeyboardView keyboardView;
    private ThemeManager themeManager;
    private ConsentManager consentManager;
    private AnalyticsTracker analytics;
    private RemoteConfig remoteConfig;
    private GamePresenter presenter;
    private AdController adController;
    private RateAppManager rateAppManager;
    private DraughtsPromo draughtsPromo;
    private ActionChain promoChain;
    private RateAppQuestionDialog rateQuestionDialog;
    /**
     * Every start path goes through showGame, which sets this field. It is therefore non-null once
     * onCreate returns, and the lifecycle methods read it.
     */
    private GameState gameState;
    /**
     * Set once the board is solved, so the completion runs once a game.
     */
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku);
        setSupportActionBar(findViewById(R.id.toolbar));
        boardView = findViewById(R.id.board_view);
        keyboardView = findViewById(R.id.keyboard_view);
        themeManager = new ThemeManager(this);
        // The counters must be read before a new game counts itself.
        Preferences.load(this);

        // Analytics and the ad controller are both given the consent manager, so it is built
        // before them.
        consentManager = new ConsentManager(this);
        analytics = new AnalyticsTracker(this, consentManager);
        remoteConfig = new RemoteConfig(this);
        presenter = new GamePresenter(this, remoteConfig);
        adController = new AdController(this, consentManager);
        rateAppManager = new RateAppManager(this);
        draughtsPromo = new DraughtsPromo(this, analytics);
        // The chain is built once and reused after each completed game.
        promoChain = new ActionChain(
                new CounterPromoAction(adController),
                new CrossPromoAction(rateAppManager),
                new ScreenerPromoAction(draughtsPromo),
                new FallbackAction());

        // An empty saved board means there is no game to resume, so a fresh puzzle of the saved
        // level is started. Otherwise the saved digits are restored with the saved level.
        String savedBoard = Preferences.getSavedBoard(this);
        if (savedBoard.isEmpty()) {
            startNewGame(LevelFactory.create(Preferences.getSavedLevel(this)));
        } else {
            showGame(new GameState(this, savedBoard, Preferences.getSavedLevel(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings changed meanwhile take effect here.
        Preferences.load(this);
        // onCreate always runs before onResume and calls showGame, so gameState is set here.
        gameState.setShowErrors(Preferences.showErrors);
        themeManager.applyToActivity(this, true);
        themeManager.applyToBoards(boardView, keyboardView);
        adController.resumeBanner(this);
        presenter.resumeMusic(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The board and level are saved on every pause, so a game killed in the background resumes
        // from its last board at the next onCreate.
        Preferences.saveBoard(this, gameState.getBoard().toDigitString());
        Preferences.saveLevel(this, gameState.getLevel().getLevelNumber());
        adController.pauseBanner(this);
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        adController.destroyBanner();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new_game:
                showNewGameDialog();
                return true;
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                // The settings screen receives the remote piano-music flag under this extra key.
                intent.putExtra("melody_music_param", remoteConfig.isPianoMusicEnabled());
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startNewGame(Level level) {
        // Puzzles are loaded into the level before GameState takes it. Analytics reads
        // Preferences.gameCounter only after both counters have been incremented.
        readPuzzles(level);
        Preferences.incrementGameCounter(this);
        Preferences.incrementAdsGameCounter(this);
        analytics.logGameStart(Preferences.gameCounter);
        analytics.logLevelStart(level);
        showGame(new GameState(this, level));
    }

    /**
     * Adds each line of the level's raw file as one puzzle.
     */
    private void readPuzzles(Level level) {
        // try-with-resources closes the raw stream even when a read fails. An IOException is
        // rethrown unchecked as IllegalStateException, so the start or click that caused it ends
        // with that exception.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getResources().openRawResource(level.getRawRes())))) {
            String line;
            while ((line = reader.readLine()) != null) {
                level.addPuzzle(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showGame(GameState state) {
        gameState = state;
        // A restored board that is already solved counts as completed, so loading it does not
        // replay the completion.
        completed = state.isSolved();
        boardView.setBoard(gameState.getBoard());
        keyboardView.setKeyboard(gameState.getKeyboard());
    }

    public void selectCell(Point cell) {
        gameState.selectAt(cell);
        keyboardView.invalidate();
    }

    public void pressKey(Point key) {
        presenter.handleTouch(gameState, key);
        // The board is redrawn after each key press because digit and erase keys change cells.
        boardView.invalidate();
        // The completed flag lets this block run once a game. Further presses on a solved board
        // skip it until showGame loads another unsolved game.
        if (!completed && gameState.isSolved()) {
            completed = true;
            presenter.playLevelCompleted();
            analytics.logLevelComplete(gameState.getLevel());
            promoChain.runFirstApplicable(this);
        }
    }

    public void releaseKey(Point key) {
        // No redraw happens here, because KeyboardView invalidates itself after each touch event.
        gameState.releaseKeyboardAt(key);
    }

    private void showNewGameDialog() {
        NewGameDialog dialog = new NewGameDialog(this, this);
        // Each opening of the dialog creates fresh level objects, so a chosen level receives its
        // puzzles from readPuzzles only once.
        dialog.easyButton.setOnClickListener(startLevelOnClick(dialog, new EasyLevel()));
        dialog.mediumButton.setOnClickListener(startLevelOnClick(dialog, new MediumLevel()));
        dialog.hardButton.setOnClickListener(startLevelOnClick(dialog, new HardLevel()));
        dialog.show();
    }

    /**
     * Builds the listener for one difficulty button: it dismisses the dialog, then calls
     * startNewGame, which reads the level's puzzles and counts a new game.
     */
    private View.OnClickListener startLevelOnClick(final NewGameDialog dialog, final Level level) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startNewGame(level);
            }
        };
    }

    /**
     * The promo flows end here and offer the new-game dialog.
     */
    public void continueWithoutPromo() {
        showNewGameDialog();
    }

    public void onConsentStatusUpdated() {
        // With consent the ads are refreshed; without it the consent dialog is shown.
        if (consentManager.isConsentGiven()) {
            adController.refreshAds();
        } else {
            showConsentDialog();
        }
    }

    private void showConsentDialog() {
        final ConsentDialog dialog = new ConsentDialog(this, this);
        // Only the OK button is wired: it grants consent to the ad controller, logs the
        // acceptance, then closes the dialog.
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adController.onConsentGranted(SudokuActivity.this);
                analytics.logConsentAccepted();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onRemoteConfigFetched(RemoteConfig config) {
        // Music starts only after the remote config arrives; the presenter already holds the
        // config from its construction.
        presenter.startMusic(this);
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analytics;
    }

    public void showRateDialog() {
        // The dialog is kept in a field so getRateQuestionDialog can return it and the no listener
        // can dismiss it.
        rateQuestionDialog = new RateAppQuestionDialog(this, this);
        rateQuestionDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logRateAppLike();
                rateAppManager.onRateAccepted(SudokuActivity.this);
            }
        });
        rateQuestionDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateQuestionDialog.dismiss();
                continueWithoutPromo();
            }
        });
        rateQuestionDialog.show();
    }

    public RateAppQuestionDialog getRateQuestionDialog() {
        return rateQuestionDialog;
    }

    public void showRateAppDialog() {
        final RateAppDialog dialog = new RateAppDialog(this, this);
        // Yes dismisses the dialog, hands the rating to the manager with analytics, and then
        // continues through onRateDialogFinished with false.
        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateAppManager.rateFromDialog(SudokuActivity.this, analytics);
                onRateDialogFinished(false);
            }
        });
        // No dismisses the dialog and records the refusal through dismissForever.
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rateAppManager.dismissForever(SudokuActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * dismissedForever tells a "no" from a rating; either way the game goes on.
     */
    public void onRateDialogFinished(boolean dismissedForever) {
        continueWithoutPromo();
    }

    public DraughtsPromo getDraughtsPromo() {
        return draughtsPromo;
    }

    public void showDialogFragment(DialogFragment dialog) {
        // The fragment's simple class name is its tag, so two dialogs of one class share a tag.
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void onPromoPostponed() {
        continueWithoutPromo();
    }

    @Override
    public void onAdOpened() {
        // Despite its name, onPause stops the sound and pauses the music.
        presenter.onPause();
    }

    @Override
    public void onAdClosed() {
        // After an ad closes, the music resumes and the new-game dialog is offered.
        presenter.resumeMusic(this);
        continueWithoutPromo();
    }

    @Override
    public void onDialogShown() {
        // The banner hides while a dialog created with this activity as its listener is shown, and
        // returns when that dialog is dismissed.
        adController.hideBanner();
    }

    @Override
    public void onDialogDismissed() {
        adController.showBanner();
    }
}
