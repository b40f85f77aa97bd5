/*
 * Setter-only holder naming a teacher, class and section with their students. It uses the maps
 * package's StudentData, the same type StudentResponse returns, so a fetched list can be sent back
 * as it is.
 */
package com.lorrozo.app.model.attendance;

import java.util.List;
import com.lorrozo.app.model.maps.StudentData;

public class StudentDataPost {

    private String teacherId;
    private String classId;
    private String sectionId;
    private List<StudentData> data;

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setData(List<StudentData> data) {
        this.data = data;
    }
}
