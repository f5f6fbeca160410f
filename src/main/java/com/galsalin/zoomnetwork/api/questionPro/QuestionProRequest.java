/*
 * Request body for the survey URL call, holding name, email and two custom fields, filled only
 * through setters since it has no getters.
 */
package com.galsalin.zoomnetwork.api.questionPro;

public final class QuestionProRequest {

        private String firstName;
        private String lastName;
        private String email;
        private String custom3;
        /**
         * Boxed, so it stays null until setCustom4 is called, unlike a primitive that would read
         * 0.
         */
        private Integer custom4;


        public final void setCustom3(String str) {
                this.custom3 = str;
        }

        public final void setCustom4(Integer num) {
                this.custom4 = num;
        }

        public final void setEmail(String str) {
                this.email = str;
        }

        public final void setFirstName(String str) {
                this.firstName = str;
        }

        public final void setLastName(String str) {
                this.lastName = str;
        }
}
