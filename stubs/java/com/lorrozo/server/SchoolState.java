package com.lorrozo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;

/** The school's state, seeded from /seed.json; each endpoint method returns its answer's data or throws Failure. */
final class SchoolState {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final double NEAR_METRES = 50;

    record School(String schoolId, String name) {}
    record Section(String sectionId, String sectionName) {}
    record SchoolClass(String classId, String className, String schoolId, List<Section> sections) {}
    record Student(String studentId, String name, String classId, String sectionId, String phoneNumber,
                   String routeId, String standId) {}
    record User(String userId, int type, String firstName, String lastName, String email, String password,
                String phoneNumber, String schoolId, List<String> routeIds) {}
    record Point(double latitude, double longitude, String standId, String name) {}
    record Route(String routeId, String routeName, List<Point> points) {}
    record Subject(String subjectId, String classId, String sectionId, String name, String teacherId,
                   String iconUrl, String message) {}
    record Seed(List<School> schools, List<SchoolClass> classes, List<Student> students, List<User> users,
                List<Route> routes, List<Subject> subjects) {}

    static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message, null, false, false);
        }
    }

    private final Map<String, School> schools = new LinkedHashMap<>();
    private final Map<String, SchoolClass> classes = new LinkedHashMap<>();
    private final Map<String, Student> students = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Subject> subjects = new LinkedHashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    private final Map<String, Map<LocalDate, Integer>> classAttendance = new HashMap<>();
    private final Map<String, Map<LocalDate, Integer>> boarding = new HashMap<>();
    private final Map<String, Map<YearMonth, TreeMap<Integer, Integer>>> scores = new HashMap<>();
    private final Map<String, Point> busPositions = new HashMap<>();
    private final Map<String, Map<LocalDate, JsonArray>> punches = new HashMap<>();

    static SchoolState fromSeed() throws IOException {
        InputStream seed = Objects.requireNonNull(SchoolState.class.getResourceAsStream("/seed.json"), "no /seed.json");
        try (InputStreamReader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            return new SchoolState(GSON.fromJson(reader, Seed.class));
        }
    }

    private SchoolState(Seed seed) {
        seed.schools().forEach(s -> schools.put(s.schoolId(), s));
        seed.classes().forEach(c -> classes.put(c.classId(), c));
        seed.students().forEach(s -> students.put(s.studentId(), s));
        seed.users().forEach(u -> users.put(u.userId(), u));
        seed.routes().forEach(r -> routes.put(r.routeId(), r));
        seed.subjects().forEach(s -> subjects.put(s.subjectId(), s));
        seed.subjects().forEach(s -> messages.put(s.subjectId(), s.message()));
    }

    JsonElement verifySchool(JsonObject in) {
        school(text(in, "schoolId"));
        return null;
    }

    JsonElement login(JsonObject in) {
        User user = userByEmail(text(in, "email"));
        if (user == null || !user.password().equals(text(in, "password"))) {
            throw new Failure("Invalid Email Or Password");
        }
        return account(user);
    }

    JsonElement register(JsonObject in) {
        String firstName = text(in, "firstName");
        String lastName = text(in, "lastName");
        String email = text(in, "email");
        String password = text(in, "password");
        String phone = digits(text(in, "phoneNumber"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure("Invalid Email Address");
        }
        if (userByEmail(email) != null) {
            throw new Failure("This Email Is Already Registered");
        }
        List<Student> owners = students.values().stream().filter(s -> digits(s.phoneNumber()).equals(phone)).toList();
        if (owners.isEmpty() && users.values().stream().noneMatch(u -> digits(u.phoneNumber()).equals(phone))) {
            throw new Failure("This Phone Number Is Not Registered With The School");
        }
        Student student = owners.stream().filter(s -> !users.containsKey(s.studentId())).findFirst()
                .orElseThrow(() -> new Failure("This Phone Number Is Already Registered"));
        User user = new User(student.studentId(), 4, firstName, lastName, email, password, student.phoneNumber(),
                classes.get(student.classId()).schoolId(),
                student.routeId() == null ? List.of() : List.of(student.routeId()));
        users.put(user.userId(), user);
        return account(user);
    }

    JsonElement getPerformanceClass(JsonObject in) {
        String userId = optText(in, "userId");
        User user = userId.isEmpty() ? null : user(userId);
        String given = optText(in, "schoolId");
        String schoolId = given.isEmpty() ? found(user, "School Id Is Required").schoolId() : school(given).schoolId();
        JsonArray list = new JsonArray();
        for (SchoolClass c : classes.values()) {
            if (c.schoolId().equals(schoolId)) {
                JsonArray sections = new JsonArray();
                c.sections().forEach(s ->
                        sections.add(obj("sectionId", s.sectionId(), "sectionName", s.sectionName())));
                list.add(obj("classId", c.classId(), "className", c.className(), "data", sections));
            }
        }
        return list;
    }

    JsonElement getStudents(JsonObject in) {
        LocalDate today = LocalDate.now();
        return students(in, s -> studentRow(s, mark(classAttendance, s, today), 0));
    }

    JsonElement getStudentsForPerformance(JsonObject in) {
        LocalDate today = LocalDate.now();
        return students(in, s -> studentRow(s, 0, storedScores(s, YearMonth.from(today)).getOrDefault(week(today), 0)));
    }

    JsonElement submitAttendance(JsonObject in) {
        LocalDate today = LocalDate.now();
        submitted(in, "isPresent", 2).forEach((s, value) ->
                classAttendance.computeIfAbsent(s.studentId(), k -> new HashMap<>()).put(today, value));
        return null;
    }

    JsonElement submitPerformance(JsonObject in) {
        LocalDate today = LocalDate.now();
        submitted(in, "score", 10).forEach((s, value) -> {
            TreeMap<Integer, Integer> weeks = scores.computeIfAbsent(s.studentId(), k -> new HashMap<>())
                    .computeIfAbsent(YearMonth.from(today), k -> new TreeMap<>());
            if (value == 0) {
                weeks.remove(week(today));
            } else {
                weeks.put(week(today), value);
            }
        });
        return null;
    }

    JsonElement getMyAttendance(JsonObject in) {
        YearMonth month = yearMonth(in);
        Map<LocalDate, Integer> marks = classAttendance.getOrDefault(student(text(in, "userId")).studentId(), Map.of());
        JsonArray cells = new JsonArray();
        if (marks.keySet().stream().noneMatch(d -> YearMonth.from(d).equals(month))) {
            return cells;
        }
        int pads = month.atDay(1).getDayOfWeek().getValue() % 7;
        for (int i = 1; i <= pads; i++) {
            cells.add(obj("day", String.valueOf(-i)));
        }
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            cells.add(obj("day", String.valueOf(day), "isPresent", marks.getOrDefault(month.atDay(day), 0)));
        }
        return cells;
    }

    JsonElement getMyPerformance(JsonObject in) {
        YearMonth month = yearMonth(in);
        JsonArray list = new JsonArray();
        storedScores(student(text(in, "userId")), month).forEach((week, score) ->
                list.add(obj("score", String.valueOf(score), "week", week)));
        return list;
    }

    JsonElement getRoute(JsonObject in) {
        JsonArray list = new JsonArray();
        for (String routeId : user(text(in, "userId")).routeIds()) {
            Route route = route(routeId);
            JsonArray locations = new JsonArray();
            route.points().forEach(p -> locations.add(obj("latitude", p.latitude(), "longitude", p.longitude(),
                    "stand", p.standId() != null)));
            list.add(obj("routeId", route.routeId(), "routeName", route.routeName(), "locations", locations));
        }
        return list;
    }

    JsonElement uploadBusLocation(JsonObject in) {
        double latitude = coordinate(in, "latitude", 90);
        double longitude = coordinate(in, "longitude", 180);
        Route route = staffRoute(in);
        busPositions.put(route.routeId(), new Point(latitude, longitude, null, null));
        Point stand = standAt(route, latitude, longitude);
        LocalDate today = LocalDate.now();
        JsonArray boarders = new JsonArray();
        students.values().stream().filter(s -> stand != null
                        && route.routeId().equals(s.routeId()) && stand.standId().equals(s.standId()))
                .forEach(s -> boarders.add(studentRow(s, mark(boarding, s, today), 0)));
        if (boarders.isEmpty()) {
            return obj("students", false);
        }
        return obj("students", true, "data", boarders);
    }

    JsonElement markAttendance(JsonObject in) {
        Route route = staffRoute(in);
        User staff = user(text(in, "userId"));
        Map<Student, Integer> marked = new LinkedHashMap<>();
        for (JsonElement e : array(in, "attendance")) {
            JsonObject entry = object(e);
            Student student = student(text(entry, "userId"));
            if (!route.routeId().equals(student.routeId())) {
                throw new Failure(student.name() + " Does Not Travel On This Route");
            }
            marked.put(student, number(entry, "isPresent", 2));
        }
        Point bus = busPositions.get(route.routeId());
        Point stand = bus == null ? null : standAt(route, bus.latitude(), bus.longitude());
        String place = stand == null ? route.routeName() : stand.name();
        LocalDate today = LocalDate.now();
        JsonObject punch = obj("place", place, "punchBy", staff.firstName() + " " + staff.lastName(),
                "time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        marked.forEach((student, value) -> {
            boarding.computeIfAbsent(student.studentId(), k -> new HashMap<>()).put(today, value);
            if (value != 0) {
                punches.computeIfAbsent(student.studentId(), k -> new HashMap<>())
                        .computeIfAbsent(today, k -> new JsonArray()).add(punch.deepCopy());
            }
        });
        return null;
    }

    JsonElement getLatLong(JsonObject in) {
        Route route = route(text(in, "routeId"));
        Point bus = busPositions.get(route.routeId());
        if (bus == null) {
            throw new Failure("Bus Location Not Available");
        }
        Point end = route.points().get(route.points().size() - 1);
        boolean arrived = metres(bus.latitude(), bus.longitude(), end.latitude(), end.longitude()) <= NEAR_METRES;
        return obj("latitude", bus.latitude(), "longitude", bus.longitude(), "arrived", arrived);
    }

    JsonElement getMyTrackRecord(JsonObject in) {
        String date = text(in, "date");
        LocalDate day;
        try {
            day = LocalDate.ofInstant(Instant.parse(date), ZoneId.systemDefault());
        } catch (DateTimeParseException e) {
            throw new Failure("Invalid Date");
        }
        String studentId = student(text(in, "studentId")).studentId();
        return punches.getOrDefault(studentId, Map.of()).getOrDefault(day, new JsonArray()).deepCopy();
    }

    JsonElement getHomework(JsonObject in) {
        User user = user(text(in, "userId"));
        Student student = user.type() == 4 ? students.get(user.userId()) : null;
        if (!isTeacher(user) && student == null) {
            throw new Failure("Homework Is Not Available For This Account");
        }
        JsonArray list = new JsonArray();
        for (Subject s : subjects.values()) {
            boolean mine = student == null ? s.teacherId().equals(user.userId())
                    : s.classId().equals(student.classId()) && s.sectionId().equals(student.sectionId());
            if (mine) {
                String name = student == null ? nameWithSection(s) : s.name();
                list.add(obj("subjectId", s.subjectId(), "name", name, "iconUrl", s.iconUrl(),
                        "message", messages.get(s.subjectId())));
            }
        }
        return list;
    }

    JsonElement sendMsg(JsonObject in) {
        User user = user(text(in, "userId"));
        if (!isTeacher(user)) {
            throw new Failure("Only Teachers Can Send Homework");
        }
        Map<String, String> updates = new LinkedHashMap<>();
        for (JsonElement e : array(in, "data")) {
            JsonObject entry = object(e);
            Subject subject = subjects.get(text(entry, "subjectId"));
            if (subject == null || !subject.teacherId().equals(user.userId())) {
                throw new Failure("You Can Only Write To Your Own Subjects");
            }
            String message = optText(entry, "message");
            updates.put(subject.subjectId(), message.isEmpty() ? null : message);
        }
        messages.putAll(updates);
        return null;
    }

    private JsonObject account(User u) {
        return obj("type", u.type(), "userId", u.userId(), "routeId", u.routeIds(), "schoolId", u.schoolId(),
                "firstName", u.firstName(), "lastName", u.lastName(), "email", u.email(),
                "phoneNumber", u.phoneNumber());
    }

    private static JsonObject studentRow(Student s, int isPresent, int score) {
        return obj("studentId", s.studentId(), "studentName", s.name(), "isPresent", isPresent, "score", score);
    }

    private JsonArray students(JsonObject in, Function<Student, JsonObject> row) {
        String classId = text(in, "classId");
        String sectionId = text(in, "sectionId");
        user(text(in, "userId"));
        checkSection(classId, sectionId);
        JsonArray list = new JsonArray();
        students.values().stream().filter(s -> s.classId().equals(classId) && s.sectionId().equals(sectionId))
                .forEach(s -> list.add(row.apply(s)));
        return list;
    }

    private Map<Student, Integer> submitted(JsonObject in, String field, int max) {
        if (!isTeacher(user(text(in, "teacherId")))) {
            throw new Failure("Only Teachers Can Submit This");
        }
        String classId = text(in, "classId");
        String sectionId = text(in, "sectionId");
        checkSection(classId, sectionId);
        Map<Student, Integer> values = new LinkedHashMap<>();
        for (JsonElement e : array(in, "data")) {
            JsonObject entry = object(e);
            Student student = student(text(entry, "studentId"));
            if (!student.classId().equals(classId) || !student.sectionId().equals(sectionId)) {
                throw new Failure(student.name() + " Is Not In This Section");
            }
            values.put(student, number(entry, field, max));
        }
        return values;
    }

    private Route staffRoute(JsonObject in) {
        Route route = route(text(in, "routeId"));
        User user = user(text(in, "userId"));
        if (user.type() != 6 || !user.routeIds().contains(route.routeId())) {
            throw new Failure("This Route Is Not Assigned To You");
        }
        return route;
    }

    private static Point standAt(Route route, double latitude, double longitude) {
        Point nearest = null;
        double best = NEAR_METRES;
        for (Point p : route.points()) {
            double d = metres(latitude, longitude, p.latitude(), p.longitude());
            if (p.standId() != null && d <= best) {
                nearest = p;
                best = d;
            }
        }
        return nearest;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static int week(LocalDate date) {
        return (date.getDayOfMonth() - 1) / 7 + 1;
    }

    private static int mark(Map<String, Map<LocalDate, Integer>> marks, Student s, LocalDate day) {
        return marks.getOrDefault(s.studentId(), Map.of()).getOrDefault(day, 0);
    }

    private Map<Integer, Integer> storedScores(Student s, YearMonth month) {
        return scores.getOrDefault(s.studentId(), Map.of()).getOrDefault(month, new TreeMap<>());
    }

    private static boolean isTeacher(User user) {
        return user.type() == 2 || user.type() == 3;
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email().equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private School school(String schoolId) {
        return schools.values().stream().filter(s -> s.schoolId().equalsIgnoreCase(schoolId)).findFirst()
                .orElseThrow(() -> new Failure("This School Is Not Registered"));
    }

    private User user(String userId) {
        return found(users.get(userId), "User Not Found");
    }

    private Student student(String studentId) {
        return found(students.get(studentId), "Student Not Found");
    }

    private Route route(String routeId) {
        return found(routes.get(routeId), "Route Not Found");
    }

    private void checkSection(String classId, String sectionId) {
        if (found(classes.get(classId), "Class Not Found").sections().stream()
                .noneMatch(s -> s.sectionId().equals(sectionId))) {
            throw new Failure("Section Not Found");
        }
    }

    private String nameWithSection(Subject s) {
        SchoolClass c = classes.get(s.classId());
        return s.name() + ", " + c.className() + " " + c.sections().stream()
                .filter(section -> section.sectionId().equals(s.sectionId())).findFirst().get().sectionName();
    }

    private static <T> T found(T value, String message) {
        if (value == null) {
            throw new Failure(message);
        }
        return value;
    }

    private static YearMonth yearMonth(JsonObject in) {
        return YearMonth.of(number(in, "year", 9999), number(in, "month", 11) + 1);
    }

    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static String text(JsonObject in, String key) {
        String value = optText(in, key);
        if (value.isEmpty()) {
            throw new Failure(label(key) + " Is Required");
        }
        return value;
    }

    static String optText(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e != null && !e.isJsonNull() && !e.isJsonPrimitive()) {
            throw new Failure("Invalid " + label(key));
        }
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int number(JsonObject in, String key, int max) {
        String text = text(in, key);
        if (!text.matches("\\d{1,4}") || Integer.parseInt(text) > max) {
            throw new Failure("Invalid " + label(key));
        }
        return Integer.parseInt(text);
    }

    private static double coordinate(JsonObject in, String key, double limit) {
        String text = text(in, key);
        if (!text.matches("[-+]?\\d{1,3}(\\.\\d+)?") || Math.abs(Double.parseDouble(text)) > limit) {
            throw new Failure("Invalid Location");
        }
        return Double.parseDouble(text);
    }

    private static JsonArray array(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new Failure("Invalid " + label(key));
        }
        return e.getAsJsonArray();
    }

    private static JsonObject object(JsonElement e) {
        if (!e.isJsonObject()) {
            throw new Failure("Invalid Request");
        }
        return e.getAsJsonObject();
    }

    private static String label(String key) {
        return Character.toUpperCase(key.charAt(0)) + key.substring(1).replaceAll("([A-Z])", " $1");
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement e ? e : GSON.toJsonTree(value));
        }
        return o;
    }
}
