/*
 * Declares the server endpoints as Retrofit calls. Each method returns a Call that a caller runs
 * with enqueue or execute. Relative paths resolve against the base URL of the Retrofit instance
 * that creates the proxy. POST methods send their model object as the request body, encoded by
 * that instance's converter, while GET methods pass values as query parameters. Two methods take a
 * complete URL instead of a path, so they can reach a different host.
 */
package com.lorrozo.app.retrofit;

import com.lorrozo.app.model.GenericResponse;
import com.lorrozo.app.model.attendance.ClassResponse;
import com.lorrozo.app.model.attendance.StudentAttendanceResponse;
import com.lorrozo.app.model.attendance.StudentDataPost;
import com.lorrozo.app.model.attendance.StudentResponse;
import com.lorrozo.app.model.homework.HomeworkPost;
import com.lorrozo.app.model.homework.HomeworkResponse;
import com.lorrozo.app.model.loginSignup.LoginPost;
import com.lorrozo.app.model.loginSignup.LoginResponse;
import com.lorrozo.app.model.loginSignup.SignUpPost;
import com.lorrozo.app.model.loginSignup.SignUpResponse;
import com.lorrozo.app.model.loginSignup.VeriFySchoolPost;
import com.lorrozo.app.model.maps.BusRoutePost;
import com.lorrozo.app.model.maps.BusRouteResponse;
import com.lorrozo.app.model.maps.DirectionApiResponse;
import com.lorrozo.app.model.maps.LatLongPost;
import com.lorrozo.app.model.maps.LatLongResponse;
import com.lorrozo.app.model.maps.MarkAttendancePost;
import com.lorrozo.app.model.maps.MarkAttendanceResponse;
import com.lorrozo.app.model.maps.SendBusLocationPost;
import com.lorrozo.app.model.maps.SendBusLocationResponse;
import com.lorrozo.app.model.maps.SnapToRoadResponse;
import com.lorrozo.app.model.performance.MyPerformanceResponse;
import com.lorrozo.app.model.timeline.TimeLinePost;
import com.lorrozo.app.model.timeline.TimeLineResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    @POST("login")
    Call<LoginResponse> sendLoginData(@Body LoginPost theLoginPostData);

    @POST("register")
    Call<SignUpResponse> sendSignUpData(@Body SignUpPost theSignUpPostData);

    /**
     * Its reply type is the one SelectStudentFragment parses from its arguments to list students.
     */
    @POST("uploadBusLocation")
    Call<SendBusLocationResponse> sendData(@Body SendBusLocationPost sendBusLocationModel);

    /**
     * Called by SelectStudentFragment.sendData with the collected attendance list.
     */
    @POST("markAttendance")
    Call<MarkAttendanceResponse> sendAttendanceData(@Body MarkAttendancePost markAttendancePost);

    @GET
    Call<DirectionApiResponse> sendDApiData(@Url String url);

    @GET
    Call<SnapToRoadResponse> getRoadData(@Url String directionData);

    @POST("getLatLong")
    Call<LatLongResponse> getLatLng(@Body LatLongPost latLongPost);

    @POST("getRoute")
    Call<BusRouteResponse> sendRouteData(@Body BusRoutePost sendRouteModel);

    /**
     * Query parameters are appended in declared order, e.g. ?classId=..&sectionId=..&userId=..;
     * Retrofit leaves out any parameter whose value is null.
     */
    @GET("getStudents")
    Call<StudentResponse> getStudentsData(@Query("classId") String classId, @Query("sectionId") String sectionId, @Query("userId") String userId);

    /**
     * Overloads sendData by body type: a StudentDataPost goes to submitAttendance and a
     * SendBusLocationPost to uploadBusLocation.
     */
    @POST("submitAttendance")
    Call<GenericResponse> sendData(@Body StudentDataPost studentDataPost);

    /**
     * month is an int, so it is sent as its decimal text, e.g. 3 becomes "3"; year and userId are
     * sent as given.
     */
    @GET("getMyAttendance")
    Call<StudentAttendanceResponse> fetchMyAttendanceData(@Query("year") String year, @Query("month") int month, @Query("userId") String studentId);

    @POST("getHomework")
    Call<HomeworkResponse> fetchHomeworkData(@Body HomeworkPost homeworkPost);

    /**
     * Reuses HomeworkPost, the body type of getHomework, but expects only a GenericResponse back.
     */
    @POST("sendMsg")
    Call<GenericResponse> sendMsg(@Body HomeworkPost homeworkPost);

    /**
     * Takes the same parameters and returns the same reply type as getStudents, but from the
     * performance endpoint.
     */
    @GET("getStudentsForPerformance")
    Call<StudentResponse> getStudentPerfData(@Query("classId") String classId, @Query("sectionId") String sectionId, @Query("userId") String userId);

    /**
     * Shares StudentDataPost with submitAttendance, so both submissions are built from the same
     * model.
     */
    @POST("submitPerformance")
    Call<GenericResponse> sendPerfData(@Body StudentDataPost studentDataPost);

    @GET("getMyPerformance")
    Call<MyPerformanceResponse> fetchMyPerfData(@Query("year") String year, @Query("month") int month, @Query("userId") String studentId);

    @GET("getPerformanceClass")
    Call<ClassResponse> fetchReviewPerfData(@Query("schoolId") String schoolId, @Query("userId") String userId);

    @POST("verifySchool")
    Call<GenericResponse> verifySchool(@Body VeriFySchoolPost schoolPost);

    @POST("getMyTrackRecord")
    Call<TimeLineResponse> getTimelineData(@Body TimeLinePost timeLinePost);
}
