/*
 * Holds one attendee row for the workshop attendance list: name, phone, image, respondent context
 * and card number. Only the image can change after construction.
 */
package co.altaria.education.ui.main.workshop.workshopattendance;

import androidx.annotation.NonNull;

public class AttendanceViewModel {

    private final String farmerName;
    private final String phoneNumber;
    private String farmerImage;
    private final int respondentContext;
    private final String cardNumber;

    /** A null name is kept as empty, since the name is searched and drawn as the letter icon. */
    public AttendanceViewModel(String farmerName, String phoneNumber, String farmerImage,
                               int respondentContext, String cardNumber) {
        this.farmerName = farmerName == null ? "" : farmerName;
        this.phoneNumber = phoneNumber;
        this.farmerImage = farmerImage;
        this.respondentContext = respondentContext;
        this.cardNumber = cardNumber;
    }

    /**
     * Never null, because the constructor turns a null name into an empty string; the other
     * getters may return null.
     */
    @NonNull
    public String getFarmerName() {
        return farmerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFarmerImage() {
        return farmerImage;
    }

    /**
     * Lets the image be filled in after the row has been built; this is the only setter.
     */
    public void setFarmerImage(String farmerImage) {
        this.farmerImage = farmerImage;
    }

    public int getRespondentContext() {
        return respondentContext;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
