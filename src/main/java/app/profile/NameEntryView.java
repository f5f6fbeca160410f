/*
 * View contract for a profile screen: it shows name, phone, email and CPF, and toggles loading.
 */
package app.profile;

/**
 * Interface for views with name input
 * 
 */
public interface NameEntryView {
    void showPhone(String phone);
    void showEmail(String email);
    void hideCpfEditIcon();
    void showLoadingIndicator();
    boolean isActive();
    void hideLoadingIndicator();
    void setName(String name);
    void showCpf(String cpf);
}
