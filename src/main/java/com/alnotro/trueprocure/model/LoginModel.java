/*
 * Holds the decoded login answer: the status text, the server's messages and, on success, a nested
 * UserData with the user's identity, unit, auth token, role, push server address and capabilities.
 * Gson fills the private fields directly, and no setters are declared, so values come only from
 * decoding.
 */
package com.alnotro.trueprocure.model;

/**
 * Answer to the login call. Gson matches the fields by name, so the field names are the JSON
 * keys.
 */
public class LoginModel {

    private String status;
    /**
     * Has no getter; within this class it is read only by toString.
     */
    private ApiMessage messages;
    /**
     * Null when the login is refused.
     */
    private UserData data;

    public String getStatus() {
        return status;
    }

    public UserData getData() {
        return data;
    }

    @Override
    public String toString() {
        // Nested data is printed through UserData.toString, and a null data prints as "null".
        return "LoginModel{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }

    /**
     * The logged in user and the unit the user works for.
     */
    public static class UserData {

        /**
         * Both ids are primitive ints, so a missing key leaves 0 rather than null.
         */
        private int id;
        private int unit_id;
        private String unit_name;
        /**
         * auth_token and push_server_ip are left out of toString, so logging a UserData does not
         * print them.
         */
        private String auth_token;
        private String user_role;
        private String push_server_ip;
        private String firstname;
        private String lastname;
        private String email;
        /**
         * Null when the server sends no capabilities.
         */
        private Capabilities capabilities;

        public int getId() {
            return id;
        }

        public int getUnit_id() {
            return unit_id;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public String getUser_role() {
            return user_role;
        }

        public String getPush_server_ip() {
            return push_server_ip;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public Capabilities getCapabilities() {
            return capabilities;
        }

        @Override
        public String toString() {
            return "UserData{" +
                    "id=" + id +
                    ", unit_id=" + unit_id +
                    ", unit_name='" + unit_name + '\'' +
                    ", user_role='" + user_role + '\'' +
                    ", firstname='" + firstname + '\'' +
                    ", lastname='" + lastname + '\'' +
                    ", email='" + email + '\'' +
                    ", capabilities=" + capabilities +
                    '}';
        }
    }
}
