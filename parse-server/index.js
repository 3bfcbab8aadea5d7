// The app's Parse server: parse-server on PostgreSQL, files on disk, logins through the research platform.
// Settings come from the environment that start.sh sets.
process.chdir(process.env.PARSE_STATE || __dirname); // logs and the files adapter's files go under here
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const hiresearch = require('./hiresearch');

const port = Number(process.env.PARSE_PORT || 1337);
ParseServer.startApp({
  appId: 'respiratory',
  clientKey: 'clientKey',
  masterKey: process.env.PARSE_MASTER_KEY || 'masterKey',
  databaseURI: process.env.PARSE_DB || 'postgres://postgres@127.0.0.1:5433/parse',
  serverURL: `http://127.0.0.1:${port}/parse`,
  host: '127.0.0.1',
  port,
  mountPath: '/parse',
  filesAdapter: new FSFilesAdapter(),
  // the classes of the app (INITIATIVE_TEST_RESULT, ALGORITHM_RESULT, ..., CLASS_TOKEN) come with their first save
  allowClientClassCreation: true,
  auth: { hiresearch },
}).catch(() => process.exit(1));
