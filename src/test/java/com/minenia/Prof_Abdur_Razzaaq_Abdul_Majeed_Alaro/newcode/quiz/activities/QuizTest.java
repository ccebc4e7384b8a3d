/*
 * Robolectric tests of the quiz flow. QuizWelcome shows the top scorers and starts Quiz, which
 * shows a question with four options and a 60-second timer. An answer is confirmed, then scored
 * and recorded to the server, and quizResult shows the totals with share, quiz and home buttons.
 * The quizResult counters and the UserSession fields are static and shared across activities and
 * tests, so they are reset before every test. Tests read Quiz's answer, questionId and explanation
 * fields to learn the right option, and treat a non-null answer as the sign that a question has
 * loaded.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.newcode.quiz.activities;

import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.idleUntil;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.open;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requests;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.requestsWith;
import static com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dawahbox.Dr_AbdurRazzaaq_AbdulMajeed_AlaroNN.R;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.StandIn;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3.MainActivity;
import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.UserSession;

import app.model.UserProfile;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The signed-in user's name, as the quiz records it. */
    private static final String NAME = "zaid@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void signedInWithNoAnswersYet() {
        // NAME fills the second and third constructor arguments; the record checks expect user_id
        // to be NAME with "@" encoded as %40, and the result screen shows NAME as the username.
        UserSession.profile = new UserProfile("zaid", NAME, NAME, "");
        UserSession.isLogged = true;
        // These static counters survive from test to test, so they are zeroed here; expected
        // totals such as 1, 0, 10 assume a start from zero.
        quizResult.correctCount = 0;
        quizResult.wrongCount = 0;
        quizResult.totalPoints = 0;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The quiz, its first question shown. */
    private static Quiz openQuestion() throws InterruptedException {
        Quiz quiz = open(Quiz.class, null);
        idleUntil(() -> quiz.answer != null, "the question");
        return quiz;
    }

    private static AlertDialog latestAlert() {
        // Idling first runs pending main-thread work, so a dialog shown by that work is the one
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the option with the given letter, submits and confirms it: the answer's dialog. */
    private static AlertDialog answer(Quiz quiz, String letter) throws InterruptedException {
        int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
        ((RadioButton) quiz.findViewById(options["ABCD".indexOf(letter)])).setChecked(true);
        quiz.findViewById(R.id.quiz_submit).performClick();
        AlertDialog confirm = latestAlert();
        assertEquals("Is this your final answer ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return latestAlert();
    }

    private static String wrongLetter(Quiz quiz) {
        // Any letter other than the right one is wrong: "A" unless the answer is "A", in which
        // case "B".
        return quiz.answer.equals("A") ? "B" : "A";
    }

    @Test
    public void theWelcomeShowsTheTopScorersAndStartOpensAQuestionWithItsOptionsAndTimer() throws Exception {
        QuizWelcome welcome = open(QuizWelcome.class, null);
        // The scores arrive after the screen opens, so the test polls until the points text is
        // filled.
        idleUntil(() -> text(welcome, R.id.overallpoint).length() > 0, "the top scorer overall");
        assertEquals(List.of("bilal@example.com", "50 Points"), List.of(text(welcome, R.id.overallname), text(welcome, R.id.overallpoint)));
        // One answer is recorded before the welcome screen is opened again, and the today's-score
        // field is checked only on that second screen.
        answer(openQuestion(), "ABCD");

        QuizWelcome again = open(QuizWelcome.class, null);
        idleUntil(() -> text(again, R.id.overallpoint2).length() > 0, "the top scorer today");
        assertTrue(text(again, R.id.overallpoint2).matches("\\d+ Points"));

        again.findViewById(R.id.startquiz).performClick();
        // The start button's own intent is passed to open, so Quiz receives exactly what
        // QuizWelcome sent.
        Intent start = shadowOf(again).getNextStartedActivity();
        Quiz quiz = open(Quiz.class, start);
        idleUntil(() -> quiz.answer != null, "the question");
        assertTrue(text(quiz, R.id.question).endsWith("?"));
        for (int option : new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            assertTrue(text(quiz, option).length() > 0);
        }
        // Only moments have passed since loading, so the count reads 60 or a value in the fifties
        // and the bar is still above 90.
        assertTrue(text(quiz, R.id.timercount).matches("60|5\\d"));
        assertTrue(((ProgressBar) quiz.findViewById(R.id.timer)).getProgress() > 90);
    }

    @Test
    public void submitWithNoOptionIsRefused() throws Exception {
        Quiz quiz = openQuestion();
        quiz.findViewById(R.id.quiz_submit).performClick();
        assertEquals("Kindly Select an Option Above", ShadowToast.getTextOfLatestToast());
        // Either no dialog was ever created or the latest one is hidden; both cases mean no
        // confirmation was asked.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRightAnswerCountsTenPointsRecordsOneAndNextLoadsAnotherQuestion() throws Exception {
        Quiz quiz = openQuestion();
        String[] record = {"score_record.php", "user_id=zaid%40example.com", "status=1", "question_id=" + quiz.questionId};
        // The matching count before answering is kept, so the later wait checks for exactly one
        // more record request and not a total.
        long recorded = requestsWith(record);
        AlertDialog result = answer(quiz, quiz.answer);
        // The message is the verdict, a space and a newline, then the current question's
        // explanation.
        assertTrue(shadowOf(result).getMessage().toString().startsWith("You are correct \n" + quiz.explanation));
        // A right answer adds one correct and 10 points, so 0, 0, 0 becomes 1, 0, 10.
        assertEquals(List.of(1, 0, 10), List.of(quizResult.correctCount, quizResult.wrongCount, quizResult.totalPoints));
        // The record is sent in the background, so the test waits for it instead of asserting at
        // once.
        idleUntil(() -> requestsWith(record) == recorded + 1, "the recorded answer");

        long asked = requests("/dbox/random_question.php");
        // Clearing answer means the wait below ends only when the next question arrives, not on
        // the one already shown.
        quiz.answer = null;
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> quiz.answer != null, "the next question");
        // One more random_question request shows that the result's positive button fetched exactly
        // one new question.
        assertEquals(asked + 1, requests("/dbox/random_question.php"));
    }

    @Test
    public void aWrongAnswerCountsOneWrongAndRecordsZero() throws Exception {
        Quiz quiz = openQuestion();
        String[] record = {"score_record.php", "user_id=zaid%40example.com", "status=0", "question_id=" + quiz.questionId};
        long recorded = requestsWith(record);
        AlertDialog result = answer(quiz, wrongLetter(quiz));
        assertTrue(shadowOf(result).getMessage().toString().startsWith("You are wrong \n"));
        // A wrong answer adds one wrong and no points, so the totals become 0, 1, 0.
        assertEquals(List.of(0, 1, 0), List.of(quizResult.correctCount, quizResult.wrongCount, quizResult.totalPoints));
        idleUntil(() -> requestsWith(record) == recorded + 1, "the recorded answer");
    }

    @Test
    public void quitShowsTheResultWhoseButtonsShareAndGoOn() throws Exception {
        Quiz quiz = openQuestion();
        // A right answer on one Quiz and a wrong one on a second; the static totals carry over and
        // give 1 correct, 1 wrong and 10 points.
        answer(quiz, quiz.answer);
        quiz = openQuestion();
        AlertDialog result = answer(quiz, wrongLetter(quiz));
        // The negative button on the result dialog is the one that starts quizResult.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent quit = shadowOf(quiz).getNextStartedActivity();
        assertEquals(quizResult.class.getName(), quit.getComponent().getClassName());

        quizResult screen = open(quizResult.class, quit);
        assertEquals(List.of(NAME, "1", "1", "10"), List.of(text(screen, R.id.username), text(screen, R.id.correctAnswers),
                text(screen, R.id.wrongAnswers), text(screen, R.id.totalPoint)));
        screen.findViewById(R.id.share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected prefix keeps the double space exactly as the share text has it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("i just score  - 10point"));
        screen.findViewById(R.id.quiz).performClick();
        assertEquals(Quiz.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimerRunningOutShowsTheTimeOutDialog() throws Exception {
        Quiz quiz = openQuestion();
        // Idling 61 seconds lets the 60-second timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AlertDialog timeOut = latestAlert();
        assertEquals("Time out \n you have reach your time limit", shadowOf(timeOut).getMessage().toString());
        assertEquals("", text(quiz, R.id.timercount));
    }

    @Test
    public void aClosedQuizShowsNoTimeOut() throws Exception {
        // A controller is used here so that the test itself can pause, stop and destroy the
        // activity.
        ActivityController<Quiz> screen = Robolectric.buildActivity(Quiz.class).setup();
        idleUntil(() -> screen.get().answer != null, "the question");
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The loading ProgressDialog is still the latest dialog, so no time-out alert appeared
        // after the activity was destroyed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void withNoQuestionShownSubmitAsksNothing() throws Exception {
        // With StandIn stopped no question loads and an alert appears; submitting then must open
        // nothing new, so that same alert is still the latest.
        StandIn.stop();
        try {
            Quiz quiz = open(Quiz.class, null);
            AlertDialog failed = (AlertDialog) waitForAlert();
            ((RadioButton) quiz.findViewById(R.id.option1)).setChecked(true);
            quiz.findViewById(R.id.quiz_submit).performClick();
            assertSame(failed, latestAlert());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Quiz quiz = openQuestion();
        // The back key is sent straight to onKeyDown; the quiz must ask first and must not be
        // finishing.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = latestAlert();
        assertEquals("Are you sure you want to quit ?", shadowOf(ask).getMessage().toString());
        assertEquals("Go to Home", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(!quiz.isFinishing());
    }

    @Test
    public void theTimerShowsTheLeadingSecondsOfTheTimeLeft() throws Exception {
        Quiz quiz = openQuestion();
        // The inner-class syntax binds a new timer to this quiz, and onTick is called by hand so
        // the text can be checked without waiting.
        Quiz.QuizTimer timer = quiz.new QuizTimer(60000, 1000);
        long[] left = {60000, 45000, 10000, 9000, 1000};
        // The text is the whole seconds left: 45000 ms shows "45" and 9000 ms shows "9", with no
        // leading zero.
        String[] shown = {"60", "45", "10", "9", "1"};
        for (int i = 0; i < left.length; i++) {
            timer.onTick(left[i]);
            assertEquals(shown[i], text(quiz, R.id.timercount));
        }
    }
}
