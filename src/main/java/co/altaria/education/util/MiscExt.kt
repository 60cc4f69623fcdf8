package co.altaria.education.util

/** The survey part of a quiz text "<survey uuid>||...": the text before the first "||". */
fun String.getAsQuizSurveyId(): String = split("||")[0]
