/*
 * Response of the survey URL call: a request id plus a nested data object whose survey URL is the
 * only value exposed.
 */
package com.galsalin.zoomnetwork.api.questionPro;

public final class QuestionProResponse {

        public static final class QuestionProResponseData {

                private String surveyURL;

                public final String getSurveyURL() {
                        return this.surveyURL;
                }
        }


        private String requestID;
        private QuestionProResponseData response;


        /**
         * Null if the parsed response held no response object, so check it before calling
         * getSurveyURL.
         */
        public final QuestionProResponseData getResponse() {
                return this.response;
        }
}
