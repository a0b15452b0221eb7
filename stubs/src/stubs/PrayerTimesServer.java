// Stand-in for the prayer-times server (ezanvakti.herokuapp.com) of AlertNamazVakitDialog: answers
// GET /vakitler?ilce=<code> for the districts in src/main/assets/namaz_vakit with 30 days from today,
// computed from the place's coordinates (sun-position formulas, Diyanet-like angles) and the tabular Hijri calendar.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves a JSON array of daily prayer times on the loopback interface for four hard-coded district
 * codes, answering 404 when the query is missing, is not exactly ilce=<code>, or names any other
 * district. Each request computes thirty consecutive days starting from the machine's current
 * date. For each day, cevap calls vakitler to derive the times from the sun's position, adding
 * fixed minute offsets to the first six. It then uses saat to format each time as HH:MM wrapped at
 * 24 hours, and hicri to convert the date arithmetically.
 */
public class PrayerTimesServer {
    // district code -> latitude, longitude, UTC offset in hours
    static final Map<String, double[]> ILCELER = new HashMap<>();
    static {
        ILCELER.put("15553", new double[]{39.92, 32.85, 3}); // Ankara, Çankaya
        ILCELER.put("9541", new double[]{41.01, 28.95, 3});  // İstanbul, Fatih
        ILCELER.put("9542", new double[]{41.02, 29.02, 3});  // İstanbul, Üsküdar
        ILCELER.put("20001", new double[]{30.04, 31.24, 2}); // Kahire
    }
    static final String[] HICRI_AYLAR = {"Muharrem", "Safer", "Rebiülevvel", "Rebiülahir", "Cemaziyelevvel",
            "Cemaziyelahir", "Recep", "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/vakitler", ex -> {
            String q = ex.getRequestURI().getQuery();
            double[] yer = q != null && q.startsWith("ilce=") ? ILCELER.get(q.substring(5)) : null;
            if (yer == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = cevap(yer, LocalDate.now(), 30).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        return server;
    }

    // Keys in the order the app's parser walks them; Yatsi last.
    static String cevap(double[] yer, LocalDate gun, int gunSayisi) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < gunSayisi; i++, gun = gun.plusDays(1)) {
            double[] v = vakitler(yer[0], yer[1], yer[2], gun);
            sb.append(i > 0 ? "," : "").append("{\"Aksam\":\"").append(saat(v[4]))
                    .append("\",\"Gunes\":\"").append(saat(v[1]))
                    .append("\",\"HicriTarihUzun\":\"").append(hicri(gun))
                    .append("\",\"Ikindi\":\"").append(saat(v[3]))
                    .append("\",\"Imsak\":\"").append(saat(v[0]))
                    .append("\",\"KibleSaati\":\"").append(saat(v[6]))
                    .append("\",\"MiladiTarihKisa\":\"").append(String.format("%02d.%02d.%d", gun.getDayOfMonth(), gun.getMonthValue(), gun.getYear()))
                    .append("\",\"Ogle\":\"").append(saat(v[2]))
                    .append("\",\"Yatsi\":\"").append(saat(v[5])).append("\"}");
        }
        return sb.append("]").toString();
    }

    // Imsak, Gunes, Ogle, Ikindi, Aksam, Yatsi, KibleSaati in local clock hours.
    static double[] vakitler(double lat, double lon, double tz, LocalDate gun) {
        double d = gun.toEpochDay() - 10957 - lon / 360; // days from J2000.0 to local noon
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double decl = Math.asin(Math.sin(e) * Math.sin(l));
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.round(eqt / 24);
        double ogle = 12 + tz - lon / 15 - eqt;
        double fi = Math.toRadians(lat);
        double asr = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(fi - decl)))));
        double[] v = {ogle - saatAcisi(-18, fi, decl), ogle - saatAcisi(-0.833, fi, decl), ogle,
                ogle + saatAcisi(asr, fi, decl), ogle + saatAcisi(-0.833, fi, decl), ogle + saatAcisi(-17, fi, decl), ogle};
        // KibleSaati: the minute the sun's azimuth is nearest the bearing of Mecca
        double dl = Math.toRadians(39.8262 - lon), fk = Math.toRadians(21.4225);
        double kible = Math.atan2(Math.sin(dl), Math.cos(fi) * Math.tan(fk) - Math.sin(fi) * Math.cos(dl)), fark = 9;
        for (double t = v[1]; t < v[4]; t += 1 / 60.0) {
            double h = Math.toRadians((t - ogle) * 15);
            double az = Math.atan2(-Math.sin(h), Math.tan(decl) * Math.cos(fi) - Math.sin(fi) * Math.cos(h));
            double f = Math.abs(Math.atan2(Math.sin(az - kible), Math.cos(az - kible)));
            if (f < fark) { fark = f; v[6] = t; }
        }
        double[] temkin = {0, -7, 5, 4, 7, 0}; // minutes
        for (int i = 0; i < 6; i++)
            v[i] += temkin[i] / 60;
        return v;
    }

    // hours from noon at which the sun stands at altitude h (degrees)
    static double saatAcisi(double h, double fi, double decl) {
        return Math.toDegrees(Math.acos((Math.sin(Math.toRadians(h)) - Math.sin(decl) * Math.sin(fi)) / (Math.cos(decl) * Math.cos(fi)))) / 15;
    }

    static String saat(double h) {
        int m = (int) Math.round(h * 60);
        return String.format("%02d:%02d", m / 60 % 24, m % 60);
    }

    // tabular (civil) Islamic calendar from the Julian day number
    static String hicri(LocalDate gun) {
        long l = gun.toEpochDay() + 2440588 - 1948440 + 10632;
        long n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        long j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        long m = (24 * l) / 709;
        return (l - (709 * m) / 24) + " " + HICRI_AYLAR[(int) m - 1] + " " + (30 * n + j - 30);
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://" + s.getAddress().getHostString() + ":" + s.getAddress().getPort() + "/vakitler?ilce=15553");
    }
}
