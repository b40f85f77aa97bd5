/*
 * Holds a success flag, a message and a list of classes, each with an id, a name and its own
 * sections.
 */
package com.lorrozo.app.model.attendance;

import java.util.List;

public class ClassResponse {

    private boolean success;
    private String msg;
    private List<ClassData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ClassData> getData() {
        return data;
    }

    /**
     * The field is named data at both levels: the outer list holds classes, this one holds
     * sections.
     */
    public static class ClassData {

        private String classId;
        private String className;
        private List<SectionData> data;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public List<SectionData> getData() {
            return data;
        }
    }

    /**
     * A section has only an id and a name; it is reached only through ClassData.
     */
    public static class SectionData {

        private String sectionId;
        private String sectionName;

        public String getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }
    }
}
