// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): reads surveys stored as JSON files
// at <filesDir>/<root folder>/surveys/<survey uuid>.json, each a list of {question, choices[], answer}.
package com.mergdata.surveys.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mergdata.surveys.model.SurveyQuestion;
import com.mergdata.surveys.utility.StaticVariables;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MergdataDatabase {

    public static final String DEFAULT_ROOT_FOLDER = "MERGDATA";
    private static final String SUFFIX = ".json";

    private final File surveysFolder;

    public MergdataDatabase(Context context) {
        this(context, DEFAULT_ROOT_FOLDER);
    }

    public MergdataDatabase(Context context, String rootFolder) {
        surveysFolder = new File(new File(context.getFilesDir(), rootFolder), "surveys");
    }

    /** The questions of the stored survey whose UUID maps to surveyId; empty when there is none. */
    public List<SurveyQuestion> getSurveyQuestions(int surveyId) {
        File[] files = surveysFolder.listFiles((dir, name) -> name.endsWith(SUFFIX));
        if (files != null) {
            for (File file : files) {
                String uuid = file.getName().substring(0, file.getName().length() - SUFFIX.length());
                if (StaticVariables.getLongFromUUID(uuid) == surveyId) {
                    return read(file);
                }
            }
        }
        return new ArrayList<>();
    }

    private List<SurveyQuestion> read(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<SurveyQuestion> questions = new Gson().fromJson(reader,
                    new TypeToken<List<SurveyQuestion>>() { }.getType());
            return questions == null ? new ArrayList<>() : questions;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read survey " + file, e);
        }
    }
}
