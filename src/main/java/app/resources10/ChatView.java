package app.resources10;

import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO;

import java.util.List;

/**
 * The recommendation chat screen as its presenter drives it: bot messages and the user's replies,
 * the answer choices (two buttons, a radio list, or a free-text field), the spinner, and the ways
 * out (a URL, WhatsApp, login, close).
 */
public interface ChatView {
    void showLoading();

    void hideLoading();

    void showMessage(String textAnswer);

    void showReply(String textAnswer);

    void showAnswerButtons(List<RecommendChatDTO> dto);

    void showRadioOptions(List<RecommendChatDTO> dto);

    void showAnswerField(String placeholder);

    void openUrl(String url);

    void openWhatsApp(String name);

    void navigate();

    void closeChat();

    boolean isFinishing();
}
