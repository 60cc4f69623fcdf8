// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): the SDK's application holder, unused by the stand-in.
package com.mergdata.surveys;

public class MergdataApplication {
}
