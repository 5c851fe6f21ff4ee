// Android build glue for a Maven-only build (run by gmavenplus at generate-sources).
//  1. compiles only the sources listed in ${android.sourceList} (copied to target/selected-src),
//     and stubs/
//  2. resolves the AAR/jar graph named in ${android.deps} / ${android.testDeps} (Gradle-like
//     "highest version wins"; versions Maven already resolved, or that are in
//     <dependencyManagement>, are pinned), unpacks every AAR and puts its classes.jar (and
//     libs/*.jar) on the project's compile/test class path
//  3. merges library manifests into the app manifest, rewrites what aapt v1 cannot read in the
//     unpacked AAR resources, runs Debian's aapt to build target/android/resources.ap_ and the
//     app's R.java, writes each library package's R.java from its R.txt, and writes
//     com/android/tools/test_config.properties for Robolectric (its "build system API").
// Outputs for humans: target/android/{classpath.txt,AndroidManifest.xml,aapt-command.txt,aapt.log}
import java.nio.file.*
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def t0 = System.currentTimeMillis()
def P = project.properties
def base = project.basedir
def target = new File(project.build.directory)
def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }

// ---------------------------------------------------------------- 1. source selection
def srcDir = new File(base, 'src/main/java')
def listFile = new File(base, P['android.sourceList'] ?: 'sources.txt')
if (listFile.exists()) {
    def sel = new File(target, 'selected-src')
    sel.deleteDir(); sel.mkdirs()
    def fs = FileSystems.default
    def patterns = listFile.readLines()*.trim().findAll { it && !it.startsWith('#') }
    def matchers = patterns.collect { p -> new File(srcDir, p).isDirectory() ? fs.getPathMatcher("glob:${p.replaceAll('/$', '')}/**") : fs.getPathMatcher("glob:$p") }
    def used = new HashSet()
    int n = 0
    Files.walk(srcDir.toPath()).withCloseable { it.filter { Files.isRegularFile(it) }.toList() }.each { f ->
        def rel = srcDir.toPath().relativize(f)
        def m = matchers.findIndexOf { it.matches(rel) }
        if (m >= 0) {
            used << m; n++
            def dst = sel.toPath().resolve(rel.toString())
            Files.createDirectories(dst.parent)
            Files.copy(f, dst, StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
    def unused = patterns.indices.findAll { !(it in used) }.collect { patterns[it] }
    if (unused) fail("${listFile.name}: no file matches ${unused}")
    project.compileSourceRoots.remove(srcDir.absolutePath)
    project.addCompileSourceRoot(sel.absolutePath)
    log.info("android: ${n} of the sources under src/main/java selected by ${listFile.name}")
}
// stand-ins for outside code and devices (README): compiled with the app
if (new File(base, 'stubs').isDirectory()) project.addCompileSourceRoot(new File(base, 'stubs').absolutePath)

// ---------------------------------------------------------------- 2. AAR / jar graph
RepositorySystem system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def words = { String s -> (s ?: '').split(/\s+/).findAll { it && !it.startsWith('#') } }
def ga = { g, a -> "$g:$a".toString() }
def excludes = words(P['android.excludes']) as Set
def pins = [:]                                  // G:A -> version decided by Maven / the POM
project.dependencyManagement?.dependencies?.each { pins[ga(it.groupId, it.artifactId)] = it.version }
def mavenArtifacts = [:]
project.artifacts.each { mavenArtifacts[ga(it.groupId, it.artifactId)] = it; pins[ga(it.groupId, it.artifactId)] = it.version }
def lower = { String v -> def m = v =~ /^[\[\(]\s*([^,\]\)]*)/; m ? m[0][1].trim() : v }   // "[1.5.0]" -> 1.5.0
def newer = { String a, String b -> b == null || new ComparableVersion(a) > new ComparableVersion(b) }

def versions = [:], scopes = [:], order = [], constraints = [:]   // constraints: the POMs' <dependencyManagement> (Gradle's)
def queue = new ArrayDeque()
def offer = { String g, String a, String v, String scope ->
    def k = ga(g, a)
    if (k in excludes) return
    if (mavenArtifacts[k]) {                     // Maven already has it: keep its version, widen its scope
        if (scope == 'compile' && mavenArtifacts[k].scope == 'test') mavenArtifacts[k].scope = 'compile'
        return
    }
    def c = constraints[k] ?: constraints[k.replaceAll(/-(android|jvm)$/, '')]   // X-android follows a constraint on X
    v = pins[k] ?: [lower(v), c].findAll().max { new ComparableVersion(it) }
    boolean changed = false
    if (newer(v, versions[k])) { versions[k] = v; changed = true }
    if (scopes[k] != 'compile' && scopes[k] != scope) { scopes[k] = scopes[k] ? 'compile' : scope; changed = true }
    if (!(k in order)) order << k
    if (changed) queue << k
}
words(P['android.deps']).each { def p = it.split(':'); offer(p[0], p[1], p[2], 'compile') }
words(P['android.testDeps']).each { def p = it.split(':'); offer(p[0], p[1], p[2], 'test') }
def poms = [:]
while (queue) {
    def k = queue.poll(); def (g, a) = k.split(':'); def v = versions[k]
    def req = new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null)
    def desc = system.readArtifactDescriptor(rs, req)
    poms[k] = desc
    desc.managedDependencies.each { d ->
        def k2 = ga(d.artifact.groupId, d.artifact.artifactId), v2 = lower(d.artifact.version)
        if (!newer(v2, constraints[k2])) return
        constraints[k2] = v2
        [k2, k2 + '-android', k2 + '-jvm'].each { k3 ->
            if (versions[k3] && !pins[k3] && newer(v2, versions[k3])) { versions[k3] = v2; queue << k3 }
        }
    }
    desc.dependencies.each { d ->
        if (d.optional || d.scope in ['test', 'provided', 'system']) return
        offer(d.artifact.groupId, d.artifact.artifactId, d.artifact.version, scopes[k])
    }
}

// resolve files: AAR or jar by the POM's packaging; KMP root modules (no file of their own) are skipped
def aarDir = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true; jarHandler.language = 'java'
def added = []                                   // [g, a, v, classifier, file, scope]
def aars = []                                    // unpacked AAR dirs, in graph order
def resolveFile = { g, a, ext, v ->
    try { system.resolveArtifact(rs, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file }
    catch (org.eclipse.aether.resolution.ArtifactResolutionException e) { null }
}
// AAR resources are written for aapt2; Debian's aapt (v1) needs a few rewrites of the unpacked copy
def sanitizeRes = { File res ->
    if (!res.isDirectory()) return
    def macros = [:]
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text, o = t
        t = t.replaceAll(/<id name="([^"]+)"\s*(\/>|>\s*<\/id>)/, '<item type="id" name="$1"/>')   // aapt2-only <id> tag
        t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>\s*/, '')                          // aapt2-only <macro>
        3.times { t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all } }
        t = t.replaceAll(/<dimen name="([^"]+)">\s*([-\d.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')          // re-typed framework attrs
        t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        if (!f.parentFile.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')               // forward id references
        t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->  // duplicate attrs
            def seen = new HashSet()
            block.replaceAll(/<attr name="([^"]+)"\s*\/>\s*/) { all, n -> seen.add(n) ? all : '' }
        }
        if (t != o) f.text = t
    }
}
def unpackVersion = '4'   // bump when sanitizeRes changes
def unpack = { File aar, File dir ->
    if (new File(dir, '.done').exists() && new File(dir, '.done').text == aar.absolutePath + unpackVersion) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory) return
            def out = new File(dir, e.name); out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
    sanitizeRes(new File(dir, 'res'))
    new File(dir, '.done').text = aar.absolutePath + unpackVersion
}
def skipped = []
order.each { k ->
    def (g, a) = k.split(':'); def v = versions[k]; def scope = scopes[k]
    def pomFile = resolveFile(g, a, 'pom', v)
    def packaging = ((pomFile?.text ?: '') =~ /<packaging>\s*(\w+)\s*</).with { it ? it[0][1] : 'jar' }
    def kmpRoot = poms[k].dependencies.any { it.artifact.artifactId in ["$a-android", "$a-jvm"] && it.artifact.groupId == g }
    if (packaging == 'pom') return
    def exts = packaging == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File f = null; String ext = null
    for (x in exts) { f = resolveFile(g, a, x, v); if (f) { ext = x; break } }
    if (f == null) { if (kmpRoot) { skipped << k; return }; fail("android: cannot resolve $k:$v (aar or jar)") }
    if (ext == 'jar') { added << [g, a, v, null, f, scope]; return }
    def dir = new File(aarDir, "$g/$a-$v"); unpack(f, dir); aars << dir
    if (new File(dir, 'classes.jar').exists()) added << [g, a, v, null, new File(dir, 'classes.jar'), scope]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { added << [g, a, v, 'lib-' + it.name - '.jar', it, scope] }
}
// AARs that Maven itself resolved (e.g. androidx.test:monitor via Robolectric): swap in their classes.jar
mavenArtifacts.values().findAll { it.type == 'aar' && it.file }.each { art ->
    def dir = new File(aarDir, "${art.groupId}/${art.artifactId}-${art.version}"); unpack(art.file, dir); aars << dir
    art.file = new File(dir, 'classes.jar'); art.artifactHandler = jarHandler
}
def all = new LinkedHashSet(project.artifacts)
added.each { g, a, v, c, f, scope ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', c, jarHandler)
    art.file = f; all << art
}
project.resolvedArtifacts = all
new File(target, 'android').mkdirs()
new File(target, 'android/classpath.txt').text = added.collect { it[0..3].findAll().join(':') + ' ' + it[5] }.join('\n') + '\n'
log.info("android: ${added.size()} library jars added (${aars.size()} AARs unpacked, ${skipped.size()} KMP root modules without a file)")

// ---------------------------------------------------------------- 3. manifest merge, aapt, R, Robolectric config
def appManifest = new File(base, 'src/main/AndroidManifest.xml')
if (!appManifest.exists()) return
def ANDROID = 'http://schemas.android.com/apk/res/android'
def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def doc = dbf.newDocumentBuilder().parse(appManifest)
def appPkg = doc.documentElement.getAttribute('package')
def application = doc.documentElement.getElementsByTagName('application').item(0)
def named = { el -> el.getAttributeNS(ANDROID, 'name') }
def children = { el, String tag = null -> (0..<el.childNodes.length).collect { el.childNodes.item(it) }.findAll { it.nodeType == 1 && (tag == null || it.tagName == tag) } }
def libPackages = [:]                           // package -> [R.txt files]
aars.each { dir ->
    def mf = new File(dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def lib = dbf.newDocumentBuilder().parse(mf).documentElement
    def pkg = lib.getAttribute('package')
    def rtxt = new File(dir, 'R.txt')
    if (pkg && pkg != appPkg && rtxt.exists() && rtxt.length() > 0) libPackages.computeIfAbsent(pkg) { [] } << rtxt
    // library components (activities, providers, ...) and their meta-data, like AGP's manifest merger
    def libApp = children(lib, 'application')[0]
    if (libApp == null) return
    children(libApp).each { comp ->
        def name = named(comp); if (name.startsWith('.')) name = pkg + name
        def existing = children(application, comp.tagName).find { named(it) == name || named(it) == name - appPkg }
        if (existing == null) {
            def imported = doc.importNode(comp, true)
            imported.setAttributeNS(ANDROID, 'android:name', name)
            application.appendChild(imported)
        } else {
            children(comp, 'meta-data').each { md -> if (!children(existing, 'meta-data').any { named(it) == named(md) }) existing.appendChild(doc.importNode(md, true)) }
        }
    }
}
def androidDir = new File(target, 'android')
def merged = new File(androidDir, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
def sw = new StringWriter(); tf.transform(new DOMSource(doc), new StreamResult(sw))
merged.text = sw.toString().replace('${applicationId}', appPkg)

// resource directories: the app's first (it wins), then the AARs' in graph order (dependents first)
def resDirs = [new File(base, 'src/main/res')].findAll { it.isDirectory() }
aars.each { dir -> if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res') }
// Debian's framework-res.apk is API 29; resources of newer APIs (android:lStar, system colors, ...)
// are supplied by a second "android" package built from android-all's android.R ids (same ids)
def frameworkRes = P['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
def aapt = P['android.aapt'] ?: 'aapt'
def run = { List c -> def p = new ProcessBuilder(c*.toString()).redirectErrorStream(true).start(); def o = p.inputStream.text; [p.waitFor(), o] }
if (!new File(frameworkRes).exists() || !System.getenv('PATH').split(':').any { new File(it, aapt).canExecute() } && !new File(aapt).canExecute())
    fail("aapt or $frameworkRes missing: run ./setup.sh (apt-get install aapt android-framework-res)")
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
def fwExt = new File(androidDir, 'framework-ext.apk')
def fwExtStamp = new File(androidDir, 'framework-ext.stamp')
if (androidAll && !(fwExt.exists() && fwExtStamp.exists() && fwExtStamp.text == androidAll.path)) {
    def have = new HashSet()
    def typeIds = [:]                            // type name -> type byte in framework-res
    (run([aapt, 'dump', 'resources', frameworkRes])[1] =~ /spec resource 0x01(\w\w)\w+ android:\^?([\w-]+)\/(\S+):/).each { m ->
        def type = m[2] - '-private'; have << "$type/${m[3]}"; if (m[2] == type) typeIds[type] = Integer.parseInt(m[1], 16)
    }
    def values = [attr: { "<attr name=\"$it\"/>" }, color: { "<color name=\"$it\">#ff000000</color>" },
                  dimen: { "<dimen name=\"$it\">0dp</dimen>" }, string: { "<string name=\"$it\">$it</string>" },
                  bool: { "<bool name=\"$it\">false</bool>" }, integer: { "<integer name=\"$it\">0</integer>" },
                  id: { "<item type=\"id\" name=\"$it\"/>" }, style: { "<style name=\"$it\"/>" },
                  drawable: { "<drawable name=\"$it\">#00000000</drawable>" }, array: { "<array name=\"$it\"/>" }]
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def defs = new StringBuilder(), pubs = new StringBuilder()
    values.each { type, make ->
        cl.loadClass("android.R\$" + type).declaredFields.findAll { it.type == int.class }.each { fld ->
            def name = type == 'style' ? fld.name.replace('_', '.') : fld.name
            def id = fld.getInt(null)
            if ("$type/$name" in have || ((id >> 16) & 0xff) != typeIds[type]) return   // skip staged (flagged) ids
            defs << make(name) << '\n'
            pubs << "<public type=\"$type\" name=\"$name\" id=\"${String.format('0x%08x', id)}\"/>\n"
        }
    }
    def extDir = new File(androidDir, 'framework-ext'); extDir.deleteDir(); new File(extDir, 'res/values').mkdirs()
    new File(extDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(extDir, 'res/values/values.xml').text = "<resources>\n$defs$pubs</resources>\n"
    def (rc, o) = run([aapt, 'package', '-f', '-x', '-M', "$extDir/AndroidManifest.xml", '-S', "$extDir/res", '-I', frameworkRes, '-F', fwExt.path])
    if (rc != 0) fail("aapt (framework-ext) failed:\n$o")
    fwExtStamp.text = androidAll.path
}

def genR = new File(project.build.directory, 'generated-sources/r')
genR.deleteDir(); genR.mkdirs()
def ap = new File(androidDir, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged.absolutePath, '-I', frameworkRes, '-J', genR.absolutePath, '-F', ap.absolutePath]
if (fwExt.exists()) cmd += ['-I', fwExt.path]
cmd += ['--output-text-symbols', androidDir.path]
resDirs.each { cmd += ['-S', it.absolutePath] }
def assets = new File(base, 'src/main/assets'); if (assets.isDirectory()) cmd += ['-A', assets.absolutePath]
new File(androidDir, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def (rc, out) = run(cmd)
new File(androidDir, 'aapt.log').text = out
if (rc != 0) fail("aapt failed (target/android/aapt.log):\n" + out.readLines().findAll { !(it =~ /^ResourceType W|^warning: Package not found|^\s*$/) }.take(40).join('\n'))
project.addCompileSourceRoot(genR.absolutePath)

// library R classes (what AGP generates for each AAR's namespace): the AAR's R.txt symbols with
// the ids of the app's resource table (aapt's --extra-packages would copy the whole table each time)
def table = [:]                                  // "type name" -> line of the app's R.txt
new File(androidDir, 'R.txt').eachLine { l -> def p = l.split(' ', 4); if (p.length == 4) table["${p[1]} ${p[2]}"] = p }
libPackages.each { pkg, rtxts ->
    def byType = new TreeMap()
    rtxts.each { it.eachLine { l ->
        def p = l.split(' ', 4); if (p.length < 3) return
        def e = table["${p[1]} ${p[2]}"]; if (e == null) return
        def decl = e[0] == 'int[]' ? "public static final int[] ${e[2]} = ${e[3]};" : "public static final int ${e[2]} = ${e[3]};"
        byType.computeIfAbsent(e[1]) { new TreeSet() } << decl
    } }
    def body = byType.collect { type, decls -> "  public static final class $type {\n    private $type() {}\n" + decls.collect { "    $it\n" }.join() + "  }\n" }.join()
    def rJava = new File(genR, pkg.replace('.', '/') + '/R.java'); rJava.parentFile.mkdirs()
    rJava.text = "/* generated from the AAR's R.txt and ${appPkg}'s resource table */\npackage $pkg;\n\npublic final class R {\n  private R() {}\n$body}\n"
}

def cfgDir = new File(project.build.testOutputDirectory, 'com/android/tools'); cfgDir.mkdirs()
new File(cfgDir, 'test_config.properties').text = """\
android_merged_manifest=${merged.absolutePath}
android_resource_apk=${ap.absolutePath}
android_custom_package=${appPkg}
"""
log.info("android: aapt built ${ap.name} with R for ${libPackages.size() + 1} packages in ${(System.currentTimeMillis() - t0) / 1000} s (whole step)")
