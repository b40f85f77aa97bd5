/*
 * Holds a server reply made of an error flag and a latitude/longitude pair kept as strings. Only
 * the inner Datum has setters; the outer fields have getters alone.
 */
package com.lorrozo.app.model;

public class location {

    private boolean err;
    private Datum data;

    public class Datum{

        private String latitude;
        private String longitude;

        public String getLatitude(){
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude(){
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    public boolean isErr() {
        return err;
    }

    public Datum getData() {
        return data;
    }
}
